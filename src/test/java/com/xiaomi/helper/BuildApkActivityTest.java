/*
 * Runs the splash activity, which copies a bundled asset to this package's obb folder on external
 * storage and then starts another app's launcher activity. The test runs it twice, first with no
 * file and then over a one-byte file, and each time checks that the copy matches the asset byte
 * for byte. Folders the run had to create are deleted afterwards.
 */
package com.xiaomi.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class BuildApkActivityTest {

    @Test
    public void copiesTheDataPackThenOpensTheOtherApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The target is this package's obb folder plus the asset's file name.
        File obb = new File("/sdcard/Android/obb/" + app.getPackageName() + "/" + BuildApkActivity.obbname);
        File made = obb;
        // Climbs to the topmost folder that does not exist yet, so the cleanup removes only what
        // the run created.
        while (!made.getParentFile().exists()) {
            made = made.getParentFile();
        }
        byte[] asset = app.getAssets().open(BuildApkActivity.obbname).readAllBytes();
        try {
            copy(obb, asset);
            // A one-byte file left in place checks that the second run overwrites an existing file
            // with different contents.
            Files.write(obb.toPath(), new byte[] {1});
            copy(obb, asset);
        } finally {
            try (Stream<File> files = Files.walk(made.toPath()).map(p -> p.toFile())) {
                // Reverse order puts children before their parent folders, since a folder must be
                // empty before File.delete can remove it.
                files.sorted(Comparator.reverseOrder()).forEach(File::delete);
            }
        }
    }

    private static void copy(File obb, byte[] asset) throws Exception {
        // The activity is only created, not resumed, so the copy and the launch must both start
        // from onCreate.
        BuildApkActivity splash = Robolectric.buildActivity(BuildApkActivity.class).create().get();
        ViewGroup frame = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("正在加载数据包，请稍候...", ((TextView) frame.getChildAt(0)).getText().toString());
        // Back is ignored while the copy runs, so the splash stays open.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        Intent next = null;
        // Polls up to 250 times at 20 ms, about 5 seconds of real time, running the main looper on
        // each pass. If nothing starts, next stays null and the check below fails the test.
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // The started activity belongs to another package and is opened the way a launcher would,
        // with MAIN and LAUNCHER.
        assertEquals(new ComponentName("demo.ad.xiaomi.com.myapplication",
                "demo.ad.xiaomi.com.myapplication.MainActivity"), next.getComponent());
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertTrue(next.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(splash.isFinishing());
        assertArrayEquals(asset, Files.readAllBytes(obb.toPath()));
    }
}

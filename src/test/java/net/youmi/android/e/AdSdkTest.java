/*
 * Checks the ad manager when the library's core is absent. Synchronous calls return null or false.
 * Asynchronous calls must answer their callbacks with a failure or a null result, without throwing
 * on any thread, even when they get no callback. A second test expects calls on a and b in this
 * package to keep only non-blank values and give them back trimmed.
 */
package net.youmi.android.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import net.youmi.android.AdManager;
import net.youmi.android.onlineconfig.OnlineConfigCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    @Test
    public void withoutTheSdkCoreTheOtherCallsAnswerNothing() throws Exception {
        AdManager ads = AdManager.getInstance(RuntimeEnvironment.getApplication());
        assertNull(ads.syncGetOnlineConfig("key", "default"));
        assertFalse(ads.isDownloadTipsDisplayOnNotification());
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Errors on other threads would not fail the test by themselves, so a default handler
        // collects them into a thread-safe list that is checked at the end.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        try {
            // Null callbacks must be tolerated.
            ads.asyncGetOnlineConfig("key", null);
            ads.asyncCheckAppUpdate(null);
            // Counts the two answers expected: a failure for the config key and a null update.
            CountDownLatch answered = new CountDownLatch(2);
            ads.asyncGetOnlineConfig("key", new OnlineConfigCallBack() {
                @Override
                public void onSuccess(String key, String value) {
                }

                @Override
                public void onFailure(String key) {
                    answered.countDown();
                }
            });
            ads.asyncCheckAppUpdate(update -> {
                if (update == null) {
                    answered.countDown();
                }
            });
            // Waits up to 5 seconds, so a missing answer fails here instead of hanging.
            assertTrue(answered.await(5, TimeUnit.SECONDS));
        } finally {
            // Restored before the final check, so later tests keep their usual handler.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertTrue(crashes.isEmpty());
    }

    @Test
    public void onlyNonBlankValuesAreStoredAndTheyReadBackTrimmed() {
        Context app = RuntimeEnvironment.getApplication();
        b.a(app, " id ");
        // The blank second value must not replace " id ", which reads back as "id".
        b.a(app, "  ");
        assertEquals("id", b.a(app));
        // An empty value is refused, and the read then returns the default "none".
        assertFalse(a.a(app, "file", "value", "", "salt"));
        assertEquals("none", a.b(app, "file", "value", "salt", "none"));
        assertTrue(a.a(app, "file", "value", " secret ", "salt"));
        assertEquals("secret", a.b(app, "file", "value", "salt", "none"));
        // Removing the "salt" entry from the "file" preferences makes the read fall back to
        // "none", even though a value was stored.
        app.getSharedPreferences("file", Context.MODE_PRIVATE).edit().remove("salt").commit();
        assertEquals("none", a.b(app, "file", "value", "salt", "none"));
    }
}

/*
 * Checks that the package's launch intent names MenuActivity, and that the menu, started on a
 * fresh save as the launcher starts it, reaches the resumed state and shows zero money.
 */
package com.valtavel.airupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void theLauncherOpensTheMenuOnAFreshSave() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(MenuActivity.class.getName(), app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        MenuActivity menu = Host.startMenu().get();
        assertTrue(menu.isResumed());
        assertEquals("0 $", menu.dinero.getText().toString());
    }
}

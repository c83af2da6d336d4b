/*
 * Checks the persistent rules the menu sets up: launch counting for the rate-the-app dialog,
 * one-time keys, achievement progress and rewards, and the obscured preferences file. Each test
 * starts the menu through Host. It then reads state back through AEngine, a fresh LogrosManager or
 * a second ObscuredSharedPreferences over the same storage, which shows the values were saved and
 * not only held in memory.
 */
package com.valtavel.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valtavel.airupgrade.Host;
import com.valtavel.airupgrade.Logros;
import com.valtavel.airupgrade.MenuActivity;
import com.valtavel.airupgrade.R;
import com.valtavel.externas.ObscuredSharedPreferences;

import config.AEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The rules under the menu: launch counting, first-run keys, achievements and the saved file. */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {

    private static MenuActivity start() {
        return Host.startMenu().get();
    }

    private static void save(String key, int value) {
        Host.saved().edit().putInt(key, value).commit();
    }

    @Test
    public void launchCountingAndRateAnswer() {
        MenuActivity m = start(); // launch 1
        // Each votaElApp call counts one more launch. Launches 2 and 3 stay below the threshold,
        // and from 4 on the dialog is shown.
        assertFalse(Func.votaElApp(m));
        assertFalse(Func.votaElApp(m));
        assertTrue(Func.votaElApp(m)); // launch 4
        assertTrue(Func.votaElApp(m)); // unanswered: it asks again
        assertEquals(5, DEngine.sp.getLong("launch_count", 0));
        // Answering yes opens the store page for the app's own package and ends the counting.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.valtavel.airupgrade", store.getDataString());
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // After the answer, the latest dialog is still the same object, so no new one was shown
        // and the count stays at 5.
        assertFalse(Func.votaElApp(m));
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(5, DEngine.sp.getLong("launch_count", 0));
    }

    @Test
    public void firstRunKeys() {
        // A count saved under this key must be credited to achievement 7, on the first start only.
        save("NIVELUPGRADEupgradesRealizaDOS", 5);
        save(AEngine.SP_NIVEL + 23, 2); // LOGROS 2: upgrades bought before it are credited once
        start();
        assertEquals(5, AEngine.lm.logros[7].completado);
        // The first start marks both one-time keys as done.
        assertFalse(Func.esPrimeraEjecucion("anadirLogroDeMejoras"));
        assertFalse(Func.esPrimeraEjecucion("GuardarEstadisticaTieneGooleServices"));
        start();
        // The second start finds the key done and does not add 5 again.
        assertEquals(5, AEngine.lm.logros[7].completado);
        assertTrue(Func.esPrimeraEjecucion("clave"));
        Func.noMasPrimeraEjecucion("clave");
        // Each noMasPrimeraEjecucion call adds one to the key's stored int, so two calls leave 2,
        // and that value still reads as done.
        Func.noMasPrimeraEjecucion("clave");
        assertFalse(Func.esPrimeraEjecucion("clave"));
        assertEquals(2, Host.saved().getInt("clave", 0));
    }

    @Test
    public void achievementProgress() {
        save(AEngine.SP_NIVEL + 23, 6); // LOGROS 6 counts visits to the achievements screen
        ActivityController<MenuActivity> menu = Host.startMenu();
        MenuActivity m = menu.get();
        LogrosManager lm = AEngine.lm;
        // There are 30 achievements, each with an id equal to its index.
        assertEquals(30, lm.logros.length);
        for (int i = 0; i < 30; i++) assertEquals(i, lm.logros[i].id);
        assertEquals(30, lm.logros[6].limite); // GameRender credits 30 at once for a 30-hit streak
        assertEquals(50, lm.logros[18].limite);
        RelativeLayout rl = m.findViewById(R.id.rl1);
        // Progress below the limit pays no reward, so both calls return 0. The saved total of 20 +
        // 20 = 40 is what a new manager reads.
        assertEquals(0, lm.aumentarLogro(0, 20, rl, null));
        assertEquals(0, lm.aumentarLogro(0, 20, rl, null));
        assertEquals(40, new LogrosManager(m).logros[0].completado);
        // Opening the achievements screen, building it, then pausing and resuming the menu acts
        // out a real visit.
        m.findViewById(R.id.logrosBT).performClick();
        menu.pause();
        Robolectric.buildActivity(Logros.class, shadowOf(m).getNextStartedActivity()).setup();
        menu.resume(); // back on the menu, the visit is credited to achievement 26
        assertEquals(1, lm.logros[26].completado);
        // The visit counter key is back at 0 once the visit has been credited.
        assertEquals(0, Host.saved().getInt("logrosContando2", -1));
        // A new menu start rereads both values from storage.
        start();
        assertEquals(40, AEngine.lm.logros[0].completado);
        assertEquals(1, AEngine.lm.logros[26].completado);
    }

    @Test
    public void unlockingOnceAndItsReward() {
        MenuActivity m = start();
        final RelativeLayout rl = m.findViewById(R.id.rl1);
        // The number of children before any popup, so the first popup lands at index views.
        final int views = rl.getChildCount();
        final int[] firstWhenSecondShows = {-1};
        // The first step reaches the limit, unlocks the achievement and pays; a second step on the
        // same achievement pays nothing.
        assertEquals(100, AEngine.lm.aumentarLogro(4, 1, rl, null)); // limit 1, reward 100
        assertEquals(0, AEngine.lm.aumentarLogro(4, 1, rl, null));
        // Records the first popup's visibility at the moment the second popup is added.
        rl.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                firstWhenSecondShows[0] = rl.getChildAt(views).getVisibility();
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        assertEquals(300, AEngine.lm.aumentarLogro(20, 1, rl, null)); // waits for the first popup
        // Until the looper runs, only the first popup is in the layout.
        assertEquals(views + 1, rl.getChildCount());
        shadowOf(Looper.getMainLooper()).idle(); // the popups' animations run the clock on
        assertEquals(views + 2, rl.getChildCount());
        // The first popup was already gone when the second one appeared, so the two never overlap.
        assertEquals(View.GONE, firstWhenSecondShows[0]);
        // A fresh manager reads the unlock from storage. More progress on an unlocked achievement
        // pays nothing and is not counted.
        LogrosManager again = new LogrosManager(m);
        assertTrue(again.logros[4].desbloqueado);
        assertEquals(0, again.aumentarLogro(4, 1, rl, null));
        assertEquals(1, again.logros[4].completado);
    }

    @Test
    public void obscuredRoundTrip() {
        Context app = RuntimeEnvironment.getApplication();
        Set<String> set = new HashSet<String>(Arrays.asList("a", "b"));
        // Writes one value of each supported type, including a long above the int range (1L << 40
        // = 1099511627776) and a string set.
        Host.saved().edit().putInt("i", 7).putLong("l", 1L << 40).putFloat("f", 1.5f)
                .putBoolean("b", true).putString("s", "texto").putStringSet("set", set).commit();
        // A second wrapper over the same file must read everything back, so the stored form can be
        // reversed by any instance.
        ObscuredSharedPreferences other = new ObscuredSharedPreferences(app,
                app.getSharedPreferences(DEngine.SP_NAME, Context.MODE_PRIVATE));
        assertEquals(7, other.getInt("i", 0));
        assertEquals(1L << 40, other.getLong("l", 0));
        assertEquals(1.5f, other.getFloat("f", 0), 0);
        assertTrue(other.getBoolean("b", false));
        assertEquals("texto", other.getString("s", null));
        assertEquals(set, other.getStringSet("set", null));
        // A missing key returns the given default.
        assertEquals(-1, other.getInt("none", -1));
        // Both remove and a null string delete their entry, so the first wrapper no longer has "i"
        // and falls back to "def" for "s".
        other.edit().remove("i").putString("s", null).commit();
        assertFalse(Host.saved().contains("i"));
        assertEquals("def", Host.saved().getString("s", "def"));
    }
}

/*
 * Checks how the menu drives the ad manager. Starting the menu must set it up with ZalleLin's id
 * and secret, without storing either in readable form. While no ad has been shown, a refusal is
 * logged once per second, and pausing the menu stops these attempts until it resumes. Time moves
 * only through the main looper's clock, so idleFor runs exactly the work scheduled within that
 * span.
 */
package com.zallelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.valtavel.airupgrade.Host;
import com.valtavel.airupgrade.MenuActivity;

import net.youmi.android.AdManager;
import net.youmi.android.c_2;
import net.youmi.android.e.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ZalleLinTest {

    @Test
    public void theMenuInitialisesTheSdkWithTheIdAndSecretKeptEncrypted() throws Exception {
        Context menu = Host.startMenu().get();
        // The singleton keeps the Context of its first call, maybe from an earlier test.
        Field field = net.youmi.android.b.e.class.getDeclaredField("a_3");
        // The field is private, so reflection is needed to read it.
        field.setAccessible(true);
        Context sdk = (Context) field.get(AdManager.getInstance(menu));
        assertEquals(ZalleLin.appId, b.a(sdk));
        assertEquals(ZalleLin.appSecret, b.b(sdk));
        // The preferences named by c_2.A() must hold something, yet their text must contain
        // neither the id nor the secret as written.
        Map<String, ?> stored = sdk.getSharedPreferences(c_2.A(), Context.MODE_PRIVATE).getAll();
        assertFalse(stored.isEmpty());
        assertFalse(stored.toString().contains(ZalleLin.appId));
        assertFalse(stored.toString().contains(ZalleLin.appSecret));
    }

    @Test
    public void withNoAdShownItAsksAgainEverySecond() {
        // isShowed is a static flag, so each test sets it before starting the menu.
        ZalleLin.isShowed = false;
        Host.startMenu();
        // One refusal is logged per second: 0 at the start, then 1, then 2.
        for (int asked = 0; asked <= 2; asked++) {
            assertEquals(asked, refused());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void pausingTheMenuPausesTheAds() {
        ZalleLin.isShowed = false;
        ActivityController<MenuActivity> menu = Host.startMenu().pause();
        // Pausing the menu must reach the ad side, which logs onPause under that tag.
        assertTrue(ShadowLog.getLogsForTag("SpotManager").stream().anyMatch(log -> log.msg.equals("onPause")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No attempt is made while the menu is paused.
        assertEquals(0, refused());
        menu.resume(); // one chain of attempts again, not two
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds after resuming give 2 refusals, where two running chains would give 4.
        assertEquals(2, refused());
    }

    private static long refused() {
        // Counts the log entries under that tag whose message ends in adRefuse_b.
        return ShadowLog.getLogsForTag("UMGameAgent").stream().filter(log -> log.msg.endsWith("adRefuse_b")).count();
    }
}

/*
 * Drives MenuActivity and the screens it opens under Robolectric, the way a player would use them.
 * Each test first fills the saved file through save, then start runs the menu through
 * Host.startMenu, which loads AEngine from that file. The open helper clicks a button and builds
 * the activity named by the intent that click started. Dialogs are read back through Robolectric's
 * latest-dialog shadows, so assertSame against an earlier dialog tells that a later start showed
 * no new one.
 */
package com.valtavel.airupgrade;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;

import com.valtavel.clases.DMusic;
import com.valtavel.main.DEngine;

import config.AEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The menu and the screens it opens, used as a new player would. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * Each call builds a new menu, created, started and resumed. That is one more launch, and
     * AEngine is loaded again from the saved file.
     */
    private static MenuActivity start() {
        return Host.startMenu().get();
    }

    /**
     * Writes through the same obscured wrapper the app reads with. It uses commit, so the value is
     * stored before the next start reads the file.
     */
    private static void save(String key, int value) {
        Host.saved().edit().putInt(key, value).commit();
    }

    /**
     * Runs every task queued on the main looper, so work posted by a dialog button click, such as
     * its dismissal, has happened before the next assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the screen, created, started and resumed, from the next intent the source activity
     * started after the click.
     */
    private static <T extends Activity> T open(Class<T> screen, Activity from, int button) {
        from.findViewById(button).performClick();
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Reads the drawable resource id the view's background was created from, so an icon swap can
     * be checked by resource.
     */
    private static int icon(Activity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Returns the animations started on the view, as the view shadow records them. An empty list
     * means the view was never animated.
     */
    private static List<Animation> animations(Activity a, int id) {
        return shadowOf((View) a.findViewById(id)).getAnimations();
    }

    /**
     * Null until an alert dialog has been built in the test.
     */
    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The rating dialog follows the launch count: none on the first three starts, shown on the
     * fourth. After remind me later, three starts show nothing new and the fourth shows a new one.
     * After no thanks, four more starts show none.
     */
    @Test
    public void freshSaveShowsZeroMoneyAndRatingOnFourthStart() {
        MenuActivity m = start();
        assertEquals("0 $", text(m.getWindow().getDecorView(), R.id.dinero));
        assertEquals("Level 1", text(m.getWindow().getDecorView(), R.id.nivel));
        assertFalse(m.findViewById(R.id.more).isEnabled());
        start();
        start();
        assertNull(latest());
        start();
        AlertDialog rate = latest();
        assertTrue(rate.isShowing());
        rate.getButton(BUTTON_NEUTRAL).performClick(); // remind me later
        idle();
        start();
        start();
        start();
        assertSame(rate, latest());
        start();
        rate = latest();
        assertTrue(rate.isShowing());
        rate.getButton(BUTTON_NEGATIVE).performClick(); // no thanks
        idle();
        for (int i = 0; i < 4; i++) start();
        assertSame(rate, latest());
    }

    @Test
    public void musicSoundAndVibrateFlipAndSurviveRestart() throws Exception {
        MenuActivity m = start();
        // Waits for the thread the menu started for music, so the state it sets is settled before
        // it is checked.
        DEngine.musicThread.join();
        assertEquals(View.INVISIBLE, m.findViewById(R.id.vibrate).getVisibility());
        m.findViewById(R.id.music).performClick();
        m.findViewById(R.id.sound).performClick();
        assertEquals(R.drawable.musinocnegro, icon(m, R.id.music));
        assertEquals(R.drawable.novolumenegro, icon(m, R.id.sound));
        assertEquals(DMusic.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // The vibrate toggle stays hidden until upgrade 32 is at level 2. The restarted menu shows
        // it off, while music and sound keep their off state from the file.
        save(AEngine.SP_NIVEL + 32, 2);
        m = start();
        assertEquals(R.drawable.musinocnegro, icon(m, R.id.music));
        assertEquals(R.drawable.novolumenegro, icon(m, R.id.sound));
        assertEquals(View.VISIBLE, m.findViewById(R.id.vibrate).getVisibility());
        assertEquals(R.drawable.vibrandonegrono, icon(m, R.id.vibrate));
        m.findViewById(R.id.vibrate).performClick();
        m.findViewById(R.id.music).performClick();
        DEngine.musicThread.join();
        assertEquals(R.drawable.vibrandonegro, icon(m, R.id.vibrate));
        assertEquals(R.drawable.musicnegro, icon(m, R.id.music));
        // The three switches are saved as booleans: vibrate and music turned on by the second
        // round of clicks, sound left off by the first.
        assertTrue(Host.saved().getBoolean(AEngine.SP_VIBRATE, false));
        assertTrue(Host.saved().getBoolean(AEngine.SP_MUSIC, false));
        assertFalse(Host.saved().getBoolean(AEngine.SP_SOUND, true));
    }

    @Test
    public void theMusicTheMenuStartsPlays() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created, so the last one, which DMusic builds, can be checked
        // after the service runs.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MenuActivity m = start();
        DEngine.musicThread.join();
        // Gives the shadow player media info for the URI of the menu's music resource, so that
        // player can be prepared and started.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + m.getPackageName() + "/" + DEngine.MUSIC_RESOURCE), new ShadowMediaPlayer.MediaInfo());
        // Runs DMusic from the intent the menu started, as the system would deliver it.
        Robolectric.buildService(DMusic.class, shadowOf(m).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(players.get(players.size() - 1).isPlaying());
    }

    /**
     * Upgrade 12 sets the menu's look: at level 2 the dark background and the music icon with no
     * logo; at 3 the logo is added; at 4 the buttons animate, the more button with a start offset
     * of 750 ms; at 5 the logo animates too.
     */
    @Test
    public void menuLookFollowsSpriteMenu() {
        save(AEngine.SP_NIVEL + 12, 2);
        MenuActivity m = start();
        assertEquals(0xFF37474F, ((ColorDrawable) m.findViewById(R.id.rl1).getBackground()).getColor());
        assertEquals(R.drawable.music, icon(m, R.id.music));
        assertNull(m.findViewById(R.id.logo));
        save(AEngine.SP_NIVEL + 12, 3);
        m = start();
        assertNotNull(m.findViewById(R.id.logo));
        assertTrue(animations(m, R.id.play).isEmpty());
        save(AEngine.SP_NIVEL + 12, 4);
        m = start();
        assertFalse(animations(m, R.id.play).isEmpty());
        assertEquals(750, animations(m, R.id.more).get(0).getStartOffset());
        assertTrue(animations(m, R.id.logo).isEmpty());
        save(AEngine.SP_NIVEL + 12, 5);
        assertFalse(animations(start(), R.id.logo).isEmpty());
    }

    @Test
    public void backAsksBeforeExitAndNoStays() {
        MenuActivity m = start();
        m.onBackPressed();
        // Back opens the exit dialog; its negative button dismisses it and leaves the menu
        // running.
        AlertDialog exit = latest();
        assertEquals(m.getString(R.string.salirTitulo), shadowOf(exit).getTitle().toString());
        exit.getButton(BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(m.isFinishing());
    }

    @Test
    public void levelFiftyShowsUpgradeTheGamePopupOnce() {
        // Reaching level 50 opens a popup on the menu. Closing it with no and starting again shows
        // no new dialog.
        save(AEngine.SP_NIVEL_JUEGO, 50);
        start();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.noButton).performClick();
        assertFalse(popup.isShowing());
        start();
        assertSame(popup, ShadowDialog.getLatestDialog());
    }

    @Test
    public void achievementsShowProgressAndUnlockPaysReward() {
        save("logrosContando0", 3); // upgrades bought since the last visit to the menu
        MenuActivity m = start();
        Logros list = open(Logros.class, m, R.id.logrosBT);
        ListView lista = list.findViewById(R.id.lista);
        // Row 2 is the Shopper achievement. Its progress is the saved counter over a goal of 10,
        // with a reward of 50.
        View shopper = lista.getAdapter().getView(2, null, lista);
        assertEquals("Shopper", text(shopper, R.id.nombre));
        assertEquals("3/10", text(shopper, R.id.completado));
        assertEquals("50$", text(shopper, R.id.coste));
        // Row 4 is shown without the alpha overlay, row 5 with it.
        assertEquals(View.GONE, lista.getAdapter().getView(4, null, lista).findViewById(R.id.alpha).getVisibility());
        assertEquals(View.VISIBLE, lista.getAdapter().getView(5, null, lista).findViewById(R.id.alpha).getVisibility());
        // Seven more purchases on top of the earlier 3 reach the goal of 10. The next start shows
        // the unlocked banner and adds the reward to the money shown.
        save("logrosContando0", 7);
        m = start();
        assertEquals("Shopper", text(m.findViewById(R.id.rl1), R.id.textView1));
        assertEquals("50 $", text(m.findViewById(R.id.rl1), R.id.textView3));
        assertEquals("50 $", text(m.findViewById(R.id.rl1), R.id.dinero));
    }

    @Test
    public void moreSharesOpensTutorialAndFlipsPlayGames() {
        // Upgrades 31, 22, 19 and 30 at level 2 enable the More buttons this test presses.
        for (int id : new int[] {31, 22, 19, 30}) save(AEngine.SP_NIVEL + id, 2);
        More more = open(More.class, start(), R.id.more);
        more.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(more.getString(R.string.urlCompartir), send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(Host.saved().getBoolean("NIVELUPGRADEcompartirRealizado", false));
        TextView gplay = more.findViewById(R.id.conectarGplay);
        // The Play Games button starts with the disconnect label. Each click flips its label and
        // the saved login flag.
        assertEquals(more.getString(R.string.desconectarGplay), gplay.getText().toString());
        gplay.performClick();
        assertEquals(more.getString(R.string.conectarGplay), gplay.getText().toString());
        assertFalse(Host.saved().getBoolean("LOGEARGPLAY", true));
        gplay.performClick();
        assertEquals(more.getString(R.string.desconectarGplay), gplay.getText().toString());
        assertTrue(Host.saved().getBoolean("LOGEARGPLAY", false));
        // The tutorial opened from More starts at step 1.
        assertEquals(1, open(Tutorial.class, more, R.id.tutorial).paso);
    }

    @Test
    public void moreButtonsFollowTheirUpgradesAndMore2() {
        // With only upgrade 31, More opens with these four buttons disabled. Upgrades 25, 22, 28,
        // 19 and 30 at level 2 enable them.
        save(AEngine.SP_NIVEL + 31, 2);
        More more = open(More.class, start(), R.id.more);
        for (int id : new int[] {R.id.share, R.id.leaderboard, R.id.conectarGplay, R.id.tutorial}) {
            assertFalse(more.findViewById(id).isEnabled());
        }
        for (int id : new int[] {25, 22, 28, 19, 30}) save(AEngine.SP_NIVEL + id, 2);
        more = open(More.class, start(), R.id.more);
        for (int id : new int[] {R.id.share, R.id.leaderboard, R.id.conectarGplay, R.id.tutorial}) {
            assertTrue(more.findViewById(id).isEnabled());
        }
        ViewGroup root = (ViewGroup) more.findViewById(R.id.share).getParent();
        assertEquals(0xFF37474F, ((ColorDrawable) root.getBackground()).getColor());
        // The fifth child of the screen's root opens a dialog holding a yes button.
        root.getChildAt(4).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.siButton));
    }

    @Test
    public void tutorialStepsFromFirstPlayAndLevelFifteen() {
        MenuActivity m = start();
        Tutorial t = open(Tutorial.class, m, R.id.play); // first play: the tutorial over the game
        View image = t.findViewById(R.id.imageView1);
        // The image steps the tutorial on; the third tap finishes it.
        image.performClick();
        image.performClick();
        assertFalse(t.isFinishing());
        image.performClick();
        assertTrue(t.isFinishing());
        // At level 15, play starts the Tutorial and then Game, read after idling the looper 50 ms.
        // The tutorial opens at step 5, where a single tap finishes it.
        save(AEngine.SP_NIVEL_JUEGO, 15);
        m = start();
        m.findViewById(R.id.play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        t = Robolectric.buildActivity(Tutorial.class, shadowOf(m).getNextStartedActivity()).setup().get();
        assertEquals(Game.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5, t.paso); // the fourth step is showing
        t.findViewById(R.id.imageView1).performClick();
        assertTrue(t.isFinishing());
    }

    @Test
    public void leaderboardShowsSavedFigures() {
        // Upgrades 31 and 28 reach More and its leaderboard, which shows the saved level, enemy
        // total and money total.
        save(AEngine.SP_NIVEL + 31, 2);
        save(AEngine.SP_NIVEL + 28, 2);
        save(AEngine.SP_NIVEL_JUEGO, 7);
        save(AEngine.SP_ENEMIGOS_MATADOS, 120);
        save(AEngine.SP_DINERO_TOTAL_RECOLECTADO, 900);
        Leaderboard board = open(Leaderboard.class, open(More.class, start(), R.id.more), R.id.leaderboard);
        View screen = board.getWindow().getDecorView();
        assertEquals("Level 7", text(screen, R.id.nivel));
        assertEquals("Enemies destroyed in all: 120", text(screen, R.id.textView1));
        assertEquals("Money collected in all: 900", text(screen, R.id.dinero));
    }

    @Test
    public void savedFileHoldsNoPlainValueAndReadsBack() {
        save("logrosContando0", 3);
        start().findViewById(R.id.sound).performClick();
        Map<String, ?> raw = RuntimeEnvironment.getApplication()
                .getSharedPreferences(DEngine.SP_NAME, Context.MODE_PRIVATE).getAll();
        assertTrue(raw.containsKey("LogroCompletadoShopper"));
        for (Map.Entry<String, ?> e : raw.entrySet()) {
            assertNotEquals(e.getKey(), Host.saved().getString(e.getKey(), null), e.getValue());
        }
        start();
        assertFalse(AEngine.SOUND_ACTIVATED);
        assertEquals(3, AEngine.lm.logros[2].completado);
        assertEquals(2, Host.saved().getLong("launch_count", 0));
    }
}

package com.valtavel.airupgrade;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import clases.Nave;
import clases.TextureLoader;
import com.valtavel.game.GameRender;
import com.valtavel.game.GameView;
import config.AEngine;
import gl.NoDrawGL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.*;

/** The level as a player plays it: Game from the menu's play button, GameRender driven as the GL thread drives it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** The GL driver, remembering where each texture was drawn in the last frame. */
    static class Screen extends NoDrawGL10 {
        /**
         * The x and y of the last translate, taken as where the next bound texture is drawn.
         */
        float x, y;
        Map<Integer, List<float[]>> drawn = new HashMap<>();
        @Override public void glTranslatef(float a, float b, float c) { x = a; y = b; }
        /**
         * Each bind counts as one draw at the last translate, listed under the texture's name, so
         * one texture drawn twice has two entries.
         */
        @Override public void glBindTexture(int t, int id) { drawn.computeIfAbsent(id, k -> new ArrayList<>()).add(new float[]{x, y}); }
    }

    Game game;
    GameRender r;
    Screen s = new Screen();
    int held;

    /**
     * Saves the upgrade levels given as id, level pairs, then plays from the menu, the level's
     * randomness (columns, heights, boss shots) drawn from this seed.
     */
    void start(long seed, int... upgrades) {
        Nave.estado = AEngine.NAVE_STAY; // the finger lifted, whatever an earlier test left
        // Odd positions are ids, even positions levels; an odd count of numbers throws on the
        // missing level.
        for (int i = 0; i < upgrades.length; i += 2)
            Host.saved().edit().putInt(AEngine.SP_NIVEL + upgrades[i], upgrades[i + 1]).commit();
        MenuActivity menu = Host.startMenu().get();
        menu.findViewById(R.id.play).performClick();
        Intent i;
        // Play may start other screens, such as the tutorial, before the game, so those are
        // skipped; if Game is never started this fails on null.
        do i = shadowOf(menu).getNextStartedActivity(); while (!i.getComponent().getClassName().equals(Game.class.getName()));
        // Set after the menu and before Game is built, so the menu draws nothing from it and the
        // level's randomness comes from the seed.
        AEngine.random = new Random(seed);
        game = Robolectric.buildActivity(Game.class, i).setup().get();
        r = ((GameView) game.findViewById(R.id.gameView)).render;
        // The two calls the GL thread makes before its first frame, on a 480 by 800 surface.
        r.onSurfaceCreated(s, null);
        r.onSurfaceChanged(s, 480, 800);
        idle(0);
    }

    /**
     * Moves the main looper's clock on by ms, running whatever falls due, such as the game's panel
     * and counter updates.
     */
    void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    void frames(int n) {
        // Cleared before each frame, so drawn only ever holds the last frame.
        for (int f = 0; f < n; f++) { s.drawn.clear(); r.onDrawFrame(s); }
        // Runs the UI work the frames posted, so text and panels match the last frame.
        idle(0);
    }

    /**
     * Empty when that texture was not drawn in the last frame.
     */
    List<float[]> at(int[] texture) { return s.drawn.getOrDefault(texture[0], List.of()); }

    float[] lowest(int[] texture) {
        float[] low = null;
        // The lowest is the smallest y: the ship sits at 0.5 and the boss comes down from about 7.
        for (float[] p : at(texture)) if (low == null || p[1] < low[1]) low = p;
        return low;
    }

    /**
     * The first ship drawn; throws when no ship was drawn in the last frame.
     */
    float shipX() { return at(TextureLoader.naveIDs).get(0)[0]; }

    /** 1 presses the left half of the screen, 2 the right half, 0 lifts the finger. */
    void touch(int side) {
        View v = game.findViewById(R.id.gameView);
        // The press lands at x 10 or 10 from the right edge, y 100; a lift is sent at the
        // right-edge x, which it ignores.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, side == 0 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_DOWN, side == 1 ? 10 : v.getWidth() - 10, 100, 0));
        // Remembered so steer sends an event only when the side changes.
        held = side;
    }

    interface Aim { float x(); }

    /** Plays n frames steering toward where aim says, as a player keeping a finger down. */
    void play(int n, Aim aim) {
        for (int f = 0; f < n; f++) {
            // Steering after each frame uses that frame's positions.
            frames(1);
            steer(aim.x());
        }
    }

    /** Under the lowest coin first, else under the lowest enemy. */
    float aimEnemies() {
        float[] c = lowest(TextureLoader.CointextureIDs);
        // A coin at x 2.0 puts the target at 1.75; with neither a coin nor an enemy drawn this is
        // NaN and the finger lifts.
        return c != null ? c[0] - 0.25f : under(TextureLoader.textureIDs, 0);
    }

    float under(int[] texture, float dx) {
        float[] p = lowest(texture);
        // NaN when the texture was not drawn, which steer takes as lifting the finger.
        return p == null ? Float.NaN : p[0] + dx;
    }

    String where(int[] texture) {
        StringBuilder b = new StringBuilder();
        // Positions in draw order, so two frames compare equal only if everything drew at the same
        // places.
        for (float[] p : at(texture)) b.append(Arrays.toString(p));
        return b.toString();
    }

    void steer(float x) {
        // Within 0.027 of the target the finger lifts, so the ship stops instead of swinging
        // across it; with a target of 1.0 and the ship at 0.98 it lifts.
        int side = Float.isNaN(x) || Math.abs(x - shipX()) < 0.027f ? 0 : x > shipX() ? 2 : 1;
        if (side != held) touch(side);
    }

    /** Enemies that show up in the next frames, told apart by their column. */
    int enemiesComing() {
        Set<Float> xs = new HashSet<>();
        // Several enemies in one column count as one.
        for (int f = 0; f < 380; f++) {
            frames(1);
            for (float[] p : at(TextureLoader.textureIDs)) xs.add(p[0]);
        }
        return xs.size();
    }

    String text(int id) { return ((TextView) game.findViewById(id)).getText().toString(); }

    void assertPanel(int title, int reason, String level, String enemies, String money) {
        assertEquals(View.VISIBLE, game.findViewById(R.id.div).getVisibility());
        assertEquals(game.getString(title), text(R.id.titulo));
        assertEquals(game.getString(reason), text(R.id.razonTv));
        assertEquals("Level: " + level, text(R.id.tvNivel));
        assertEquals("Enemies destroyed: " + enemies, text(R.id.tEnemigos));
        assertEquals("Money collected: " + money, text(R.id.tDinero));
    }

    @Test
    public void steering() {
        start(1);
        frames(1);
        float x0 = shipX();
        touch(2);
        frames(10);
        float x1 = shipX();
        assertTrue(x1 > x0 + 0.4f);
        touch(0);
        frames(10);
        // Lifting the finger stops the ship at once, to the exact position.
        assertEquals(x1, shipX(), 0);
        touch(1);
        frames(10);
        assertTrue(shipX() < x1 - 0.4f);
        touch(0);
        frames(10);
        assertEquals(x1 - 0.52f, shipX(), 0.01f);
    }

    @Test
    public void aWonLevel() {
        start(1, 14, -19); // no boss
        frames(10);
        // The y of the lowest shot, to check 50 frames later that shots rise by more than 0.5.
        float shot = lowest(TextureLoader.LaserTextureIDs)[1];
        frames(50);
        assertTrue(lowest(TextureLoader.LaserTextureIDs)[1] > shot + 0.5f);
        play(700, this::aimEnemies);
        // The panel is still hidden 2400 ms after the last frame and shows within the next 100 ms.
        idle(2400);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.div).getVisibility());
        idle(100);
        assertPanel(R.string.win_panel, R.string.Win, "1", "2", "10");
        assertEquals(10, Host.saved().getInt(AEngine.SP_DINERO, 0));
        // A win saves the next level, 2.
        assertEquals(2, Host.saved().getInt(AEngine.SP_NIVEL_JUEGO, 1));
        assertEquals(game.getString(R.string.siguiente_nivel), text(R.id.btn));
        game.findViewById(R.id.btn).performClick();
        idle(0);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.div).getVisibility());
        // Level 2 brings 4 enemy columns where level 1 brings 2.
        assertEquals(4, enemiesComing());
    }

    @Test
    public void doingNothing() {
        start(1, 14, -19);
        // Without a touch the ship still fires, destroying 1 enemy and catching 5 money.
        frames(700);
        idle(100);
        assertPanel(R.string.loose_panel, R.string.Final, "1", "1", "5");
        // a loss keeps the money caught and the level
        assertEquals(5, Host.saved().getInt(AEngine.SP_DINERO, 0));
        assertEquals(1, Host.saved().getInt(AEngine.SP_NIVEL_JUEGO, 1));
        // and is settled once: the ship stops firing, nothing more is added
        frames(100);
        idle(200);
        // No shot drawn in the last frame after 100 more.
        assertTrue(at(TextureLoader.LaserTextureIDs).isEmpty());
        assertEquals(5, Host.saved().getInt(AEngine.SP_DINERO, 0));
        assertEquals(game.getString(R.string.reintentar), text(R.id.btn));
        game.findViewById(R.id.btn).performClick();
        idle(0);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.div).getVisibility());
        // A retry replays level 1 with its 2 enemy columns.
        assertEquals(2, enemiesComing());
    }

    @Test
    public void destroyedByBossShots() {
        start(1, 14, 31, 21, 2, 27, 2, 40, 2, 34, 2); // a boss on every level, 2 hp, the counters and explosions shown
        // Steers 0.2 left of the lowest boss shot, into its path.
        Aim intoTheShots = () -> under(TextureLoader.LaserAzulTextureIDs, -0.2f);
        frames(1);
        for (String hp : new String[] {"HP: 2", "HP: 1"}) {
            assertEquals(hp, text(R.id.vidaTv));
            assertFalse(at(TextureLoader.naveIDs).isEmpty());
            // At most 400 frames for each hit point, stopping as soon as the count changes.
            for (int f = 0; f < 400 && text(R.id.vidaTv).equals(hp); f++) play(1, intoTheShots);
        }
        assertEquals("HP: 0", text(R.id.vidaTv));
        frames(1);
        // Once destroyed, the ship is no longer drawn and an explosion is.
        assertTrue(at(TextureLoader.naveIDs).isEmpty());
        assertFalse(at(TextureLoader.explosion).isEmpty());
        idle(100);
        assertPanel(R.string.loose_panel, R.string.Destroy, "1", "0", "0");
    }

    @Test
    public void freezeAndDouble() {
        start(1, 14, -19, 18, 4, 27, 2); // no boss, 4 s of double, the counters shown
        assertEquals(View.VISIBLE, game.findViewById(R.id.contadores).getVisibility());
        frames(200);
        assertEquals("Freeze: 1", text(R.id.freezeTv));
        game.findViewById(R.id.freezeBT).performClick();
        // Skills run on the wall clock, so the loops below play frames until real time passes the
        // end.
        long end = System.currentTimeMillis() + AEngine.SKILL_FREEZE_TIME;
        frames(1);
        assertEquals("Freeze: 0", text(R.id.freezeTv));
        // Taken one frame after the freeze starts, when every enemy has stopped.
        String enemies = where(TextureLoader.textureIDs);
        while (System.currentTimeMillis() < end - 50) frames(1);
        // Checked up to 50 ms before the end, leaving room for the time between the click and
        // reading the clock.
        assertEquals(enemies, where(TextureLoader.textureIDs));
        while (System.currentTimeMillis() <= end) frames(1);
        frames(2);
        // Two frames after the end the enemies move again.
        assertNotEquals(enemies, where(TextureLoader.textureIDs));

        assertEquals("Double: 1", text(R.id.doubleTv));
        game.findViewById(R.id.doubleBT).performClick();
        end = System.currentTimeMillis() + AEngine.SKILL_DOUBLE_TIME;
        // Lets the counter text update before it is read.
        idle(0);
        assertEquals("Double: 0", text(R.id.doubleTv));
        frames(1);
        // Two ships now, drawn at x 3.0 and 1.5.
        assertEquals("[3.0, 0.5][1.5, 0.5]", where(TextureLoader.naveIDs));
        boolean fired = false;
        while (System.currentTimeMillis() < end - 50) {
            frames(1);
            // A shot at 3.25, 0.25 right of the ship drawn at 3.0, comes from that ship.
            for (float[] p : at(TextureLoader.LaserTextureIDs)) fired |= p[0] == 3.25f;
        }
        assertTrue(fired);
        while (System.currentTimeMillis() <= end) frames(1);
        frames(1);
        // After the double ends a single ship is left, at 1.5.
        assertEquals("[1.5, 0.5]", where(TextureLoader.naveIDs));
    }

    @Test
    public void freezeHoldsTheAsteroidsInSight() {
        Host.saved().edit().putInt(AEngine.SP_NIVEL_JUEGO, 16).commit(); // asteroids come from level 16
        start(4, 14, -19); // the first asteroid comes in sight soon
        frames(1);
        // At most 5000 frames waiting for the first asteroid to be drawn.
        for (int f = 0; f < 5000 && at(TextureLoader.asteroidIds).isEmpty(); f++) frames(1);
        String asteroids = where(TextureLoader.asteroidIds);
        game.findViewById(R.id.freezeBT).performClick();
        frames(1);
        assertEquals(asteroids, where(TextureLoader.asteroidIds));
        // Two empty strings would compare equal without any asteroid held.
        assertFalse(asteroids.isEmpty());
    }

    @Test
    public void aBossLevel() {
        start(1, 14, 31, 21, 99, 34, 2); // a boss on every level, hp to spare, explosions shown
        frames(1);
        // The boss is first drawn near y 6.98.
        assertEquals(6.98f, lowest(TextureLoader.bossIDs)[1], 0.01f);
        boolean fired = false;
        for (int f = 0; f < 200; f++) {
            frames(1);
            fired |= !at(TextureLoader.LaserAzulTextureIDs).isEmpty();
        }
        assertTrue(fired);
        // After 200 frames it has come down to 4.
        assertEquals(4, lowest(TextureLoader.bossIDs)[1], 0.02f);
        int flashes = 0, blasts = 0;
        float[] boss = lowest(TextureLoader.bossIDs), last = null;
        for (int f = 0; f < 1500 && boss != null; f++) {
            // Whether the white sprite was drawn before this frame, so each change to white counts
            // as one flash.
            boolean white = !at(TextureLoader.bossWhiteIDs).isEmpty();
            play(1, this::aimEnemies);
            float[] w = lowest(TextureLoader.bossWhiteIDs);
            if (w != null && !white) flashes++;
            // Frames with both the white boss and an explosion drawn, that is the frames of its
            // death.
            if (w != null && !at(TextureLoader.explosion).isEmpty()) blasts++;
            last = boss;
            // While white, the white sprite stands for the boss; the loop ends when neither is
            // drawn.
            boss = w != null ? w : lowest(TextureLoader.bossIDs);
        }
        assertNull(boss);
        assertEquals(3, flashes); // two hits flash it white, the third (its life on level 1) starts its death
        // Its death lasts more than 240 frames.
        assertTrue(blasts > 240);
        // A float is written the same way when appended to a string and by Arrays.toString, so
        // this matches a coin at exactly the boss's last x plus 0.5.
        assertTrue(where(TextureLoader.CointextureIDs).contains("[" + (last[0] + 0.5f) + ", "));
        // its enemies were gone long before: the level ends with the boss
        play(100, this::aimEnemies);
        idle(2500);
        // 3 enemies and 15 money: the level's enemies and coins as well as the boss's coin.
        assertPanel(R.string.win_panel, R.string.Win, "1", "3", "15");
    }

    @Test
    public void aShotHitsAnEnemyOnlyWhereTheirSpritesMeet() {
        start(8, 14, -19); // the first enemy comes down at the left edge, the other at the right
        // its shots fly up just right of the first enemy's side, past it: it flies on
        Float x = null;
        // x is the column of the first enemy seen; the loop stops once a shot has flown past
        // beside it.
        for (int f = 0; f < 600 && !passedBeside(x); f++) {
            // Shots leave 0.25 right of the ship, so a ship held about 0.78 right of the enemy
            // fires at about x + 1.03, inside the band passedBeside looks at.
            play(1, () -> under(TextureLoader.textureIDs, 0.78f));
            if (x == null && lowest(TextureLoader.textureIDs) != null) x = lowest(TextureLoader.textureIDs)[0];
        }
        // Shots passing beside it left it where it was.
        assertEquals(x, lowest(TextureLoader.textureIDs)[0], 0);
        // shots that graze its side destroy it
        play(100, () -> under(TextureLoader.textureIDs, 0.72f));
        for (float[] p : at(TextureLoader.textureIDs)) assertNotEquals(x, p[0], 0);
    }

    boolean passedBeside(Float x) {
        float[] e = lowest(TextureLoader.textureIDs);
        if (x == null || e == null) return false;
        // A shot in the band x + 1 to x + 1.1, more than 1 above the enemy, has gone past it.
        for (float[] p : at(TextureLoader.LaserTextureIDs)) if (p[0] > x + 1 && p[0] < x + 1.1f && p[1] > e[1] + 1) return true;
        return false;
    }

    @Test
    public void skillsSpendTheirChargesAndDoubleSplitsTheScreen() {
        start(1, 14, -19, 18, 3); // no boss, 3 s of double
        frames(200);
        game.findViewById(R.id.freezeBT).performClick();
        // A second click 500 ms before the end checks that the freeze is not renewed.
        long end = System.currentTimeMillis() + AEngine.SKILL_FREEZE_TIME;
        while (System.currentTimeMillis() < end - 500) frames(1);
        game.findViewById(R.id.freezeBT).performClick(); // no charge left: the freeze is not renewed
        assertEquals("Freeze: 0", text(R.id.freezeTv));
        while (System.currentTimeMillis() <= end) frames(1);
        frames(1);
        String enemies = where(TextureLoader.textureIDs);
        frames(1);
        // One frame after the freeze ends, the enemies move again.
        assertNotEquals(enemies, where(TextureLoader.textureIDs));

        game.findViewById(R.id.doubleBT).performClick();
        end = System.currentTimeMillis() + AEngine.SKILL_DOUBLE_TIME;
        touch(1);
        frames(40);
        assertEquals("[1.5, 0.5][0.0, 0.5]", where(TextureLoader.naveIDs)); // each ship keeps to its half
        touch(2);
        frames(40);
        assertEquals("[3.0, 0.5][1.5, 0.5]", where(TextureLoader.naveIDs));
        touch(0);
        game.findViewById(R.id.doubleBT).performClick(); // no charge left: not renewed
        while (System.currentTimeMillis() <= end) frames(1);
        frames(1);
        touch(2);
        frames(20);
        // It passes x 2 only once it has the whole width again.
        assertTrue(shipX() > 2); // alone, it has the whole width back
        assertEquals(1, at(TextureLoader.naveIDs).size());
    }

    @Test
    public void pauseThenResumeGoesOnWithTheSameLevel() {
        start(1, 14, -19, 27, 2, 33, 2); // no boss, the counters and the pause button shown
        frames(1);
        game.findViewById(R.id.freezeBT).performClick();
        long end = System.currentTimeMillis() + AEngine.SKILL_FREEZE_TIME;
        while (System.currentTimeMillis() <= end) frames(1);
        // 200 frames after the freeze, when the enemies move again, so a level that restarted or
        // moved on would show in their place.
        frames(200);
        float enemy = lowest(TextureLoader.textureIDs)[1];
        View pause = game.findViewById(R.id.pausaBT);
        pause.performClick();
        touch(2); // ignored while paused
        touch(0);
        pause.performClick();
        // the GL thread recreates the surface only after the view's onResume has returned
        r.onSurfaceCreated(s, null);
        r.onSurfaceChanged(s, 480, 800);
        frames(1);
        // Within 0.05 of where the enemy was before the pause.
        assertEquals(enemy, lowest(TextureLoader.textureIDs)[1], 0.05f);
        assertEquals("Freeze: 0", text(R.id.freezeTv));
        float x = shipX();
        touch(2);
        frames(10);
        // Steering still works after the resume.
        assertTrue(shipX() > x + 0.4f);
    }
}

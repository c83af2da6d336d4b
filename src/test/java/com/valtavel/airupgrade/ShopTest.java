/*
 * Drives the upgrade shops end to end under Robolectric. Each test saves money and upgrade levels,
 * starts the menu, taps its shop button and builds whichever shop activity the menu's intent
 * names, so the menu alone decides between Shop and Shop3. Helpers find a row by upgrade id in the
 * current grid, click it, run the main looper and read back the labels, the overlay and the saved
 * level. State goes through Host.saved(), the store the app reads, so a restart shows what a
 * purchase persisted. Tests that need Shop3 save upgrade 13 at level 5, the level at which Shop
 * hands over to Shop3 in shopLookStepByStep.
 */
package com.valtavel.airupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import clases.Upgrade;
import com.valtavel.clases.DMusic;
import com.valtavel.externas.ObscuredSharedPreferences;
import config.AEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Issue 4: the upgrade shops, opened from the menu as the app does. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /** Saves the money and (id, level) pairs, starts the menu and opens the shop it opens. */
    static Activity open(int money, int... levels) throws Exception {
        // Values arrive as (id, level) pairs, so levels[k] is an id and levels[k + 1] is its
        // level, and an odd count throws at the last id. For example, open(500, 37, 9) writes 9
        // under SP_NIVEL + 37.
        ObscuredSharedPreferences.Editor e = Host.saved().edit().putInt(AEngine.SP_DINERO, money);
        for (int k = 0; k < levels.length; k += 2) e.putInt(AEngine.SP_NIVEL + levels[k], levels[k + 1]);
        // Committed before the menu starts, so its first read already sees these values.
        e.commit();
        return restart();
    }

    static Activity restart() throws Exception {
        // A fresh menu on each call, so a restart rereads money and levels from storage instead of
        // reusing an activity's fields.
        MenuActivity menu = Host.startMenu().get();
        menu.findViewById(R.id.shop).performClick();
        // The intent the shop button started, whose class is Shop or Shop3 depending on the saved
        // levels.
        Intent i = shadowOf(menu).getNextStartedActivity();
        // setup() takes the shop through create, start and resume, and the idle afterwards runs
        // anything the shop posted while starting.
        Activity shop = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName())
                .asSubclass(Activity.class), i).setup().get();
        idle();
        return shop;
    }

    static void idle() {
        // The paused main looper holds posted work until told to run it, so without this the
        // assertions would not see posted UI changes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shop's grid, or the grid of Shop3's current tab. */
    static GridView grid(Activity shop) {
        if (shop instanceof Shop3) {
            Shop3 s = (Shop3) shop;
            // Only the current tab's grid is returned, so helpers built on grid see just that
            // tab's upgrades in Shop3.
            return s.adapter.fragments[s.myPager.getCurrentItem()].gridView;
        }
        return shop.findViewById(R.id.gridView1);
    }

    static Upgrade item(GridView g, int p) {
        // The adapter's items are Upgrade objects, so position p maps to its id, level and
        // category.
        return (Upgrade) g.getAdapter().getItem(p);
    }

    /** The row the grid shows for upgrade id. */
    static View row(Activity shop, int id) {
        GridView g = grid(shop);
        // A linear search by id, because a grid position is not an upgrade id.
        for (int p = 0; p < g.getCount(); p++) {
            // getView with a null convert view inflates a new row bound to the current state, so
            // each call reflects the latest purchase.
            if (item(g, p).id == id) return g.getAdapter().getView(p, null, g);
        }
        // Also thrown in Shop3 when the id belongs to a tab other than the current one.
        throw new AssertionError("no row for " + id);
    }

    static View tap(Activity shop, int id) {
        // The clicked view is returned, so tests can read the labels it updated in place.
        View r = row(shop, id);
        r.performClick();
        // Runs what the click posted before the caller checks money or labels.
        idle();
        return r;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String money(Activity shop) {
        // The money label sits in the activity's window, not in a row, hence the decor view.
        return text(shop.getWindow().getDecorView(), R.id.dinero);
    }

    static boolean covered(View row) {
        // The alpha view stays visible over a row while its dependency is not bought; see
        // dependencyCover.
        return row.findViewById(R.id.alpha).getVisibility() == View.VISIBLE;
    }

    static int saved(int id) {
        // Defaults to 1 because an upgrade with no saved key counts as level 1.
        return Host.saved().getInt(AEngine.SP_NIVEL + id, 1);
    }

    static Drawable.ConstantState look(int res) {
        // Two getDrawable calls return different objects, so looks are compared through the
        // ConstantState that drawables of one resource share.
        return RuntimeEnvironment.getApplication().getDrawable(res).getConstantState();
    }

    @Test
    public void rowsShowNameLevelAndPrice() throws Exception {
        Activity shop = open(500);
        // Shop lists all 41 upgrades in a single grid, unlike Shop3's tabs.
        assertEquals(41, grid(shop).getCount());
        assertEquals("500 $", money(shop));
        View r = row(shop, 0);
        assertEquals("Move speed", text(r, R.id.nombre));
        assertEquals("Nivel 1", text(r, R.id.nivel));
        // Shop writes money and prices with a space before the dollar sign, whereas Shop3's money
        // label has none.
        assertEquals("15 $", text(r, R.id.coste));
    }

    @Test
    public void coveredRowIgnoresTaps() throws Exception {
        Activity shop = open(500);
        // Upgrade 15 is open, while 16 stays covered until 15 is bought, as
        // shop3BuyingUpdatesLabelRowAndUncovers shows.
        assertFalse(covered(row(shop, 15)));
        // A tap on a covered row must spend nothing and save no level.
        assertTrue(covered(tap(shop, 16)));
        assertEquals("500 $", money(shop));
        assertEquals(1, saved(16));
    }

    @Test
    public void buyingLowersMoneyRaisesLevelAndSurvivesRestart() throws Exception {
        // Upgrade 0 costs 15 at level 1 and 30 at level 2.
        View r = tap(open(500), 0);
        assertEquals("Nivel 2", text(r, R.id.nivel));
        assertEquals("30 $", text(r, R.id.coste));
        Activity again = restart();
        // 500 - 15 = 485, read after a new menu and shop, so the purchase was saved and not only
        // shown.
        assertEquals("485 $", money(again));
        assertEquals("Nivel 2", text(row(again, 0), R.id.nivel));
        assertEquals("30 $", text(row(again, 0), R.id.coste));
    }

    @Test
    public void tooExpensiveChangesNothing() throws Exception {
        // With 37 at level 9, its next level costs 540, above the 500 held, so the tap must be
        // refused.
        Activity shop = open(500, 35, 2, 37, 9);
        View r = tap(shop, 37);
        assertEquals("500 $", money(shop));
        assertEquals("Nivel 9", text(r, R.id.nivel));
        assertEquals("540 $", text(r, R.id.coste));
        assertEquals(9, saved(37));
    }

    @Test
    public void buyingTheLastLevelShowsMax() throws Exception {
        // From level 9, one purchase reaches 10, the top for upgrade 0, and the cost label
        // switches to MAX LVL.
        View r = tap(open(500, 0, 9), 0);
        assertEquals("Nivel 10", text(r, R.id.nivel));
        assertEquals("MAX LVL", text(r, R.id.coste));
    }

    @Test
    public void buyingWhatOthersNeedUncoversThem() throws Exception {
        Activity shop = open(500);
        // Buying 31 once takes it to level 2 and uncovers the rows depending on it, while 29
        // depends on something else and stays covered.
        tap(shop, 31);
        for (int id : new int[] {19, 22, 25, 28, 30}) assertFalse(covered(row(shop, id)));
        assertTrue(covered(row(shop, 29)));
    }

    @Test
    public void shopLookStepByStep() throws Exception {
        // Each tap on upgrade 13 below is one more level of it, starting from 1, and each level
        // changes the shop's look.
        Activity shop = open(500);
        ImageView icon = row(shop, 0).findViewById(R.id.img);
        assertNull(icon.getColorFilter());
        // At level 2, the first row's icon gets a green SRC_ATOP tint.
        tap(shop, 13);
        icon = row(shop, 0).findViewById(R.id.img);
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#2E7D32"), PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
        // At level 3, the money label turns white and the grid shows three columns. The two
        // purchases cost 500 - 440 = 60 in all.
        tap(shop, 13);
        assertEquals(Color.WHITE, ((TextView) shop.findViewById(R.id.dinero)).getCurrentTextColor());
        assertEquals("440 $", money(shop));
        assertEquals(3, grid(shop).getNumColumns());
        // At level 4, the tinted icon gives way to the movespeed drawable.
        tap(shop, 13);
        icon = row(shop, 0).findViewById(R.id.img);
        assertEquals(look(R.drawable.upgrade_movespeed), icon.getDrawable().getConstantState());
        assertFalse(shop.isFinishing());
        // At level 5, Shop finishes itself and starts Shop3.
        tap(shop, 13);
        assertTrue(shop.isFinishing());
        assertEquals(Shop3.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    /** Colour drawn at the bottom of the title of the tab. */
    static int mark(Shop3 shop, int tab) {
        // The tab host's first child holds the titles and draws the indicator under the chosen
        // one.
        ViewGroup strip = (ViewGroup) shop.mTabs.getChildAt(0);
        Bitmap b = Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the strip into a bitmap so real pixels can be read, which needs the NATIVE
        // graphics mode set on the calling tests.
        strip.draw(new Canvas(b));
        View title = strip.getChildAt(tab);
        // Samples the bottom pixel row at the title's horizontal centre, so a title spanning x 100
        // to 200 is read at x 150.
        return b.getPixel((title.getLeft() + title.getRight()) / 2, b.getHeight() - 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shop3TabsShowTheirCategory() throws Exception {
        // Saving 13 at level 5 makes the menu open Shop3.
        Shop3 shop = (Shop3) open(500, 13, 5);
        ViewGroup titles = (ViewGroup) shop.mTabs.getChildAt(0);
        assertEquals(4, titles.getChildCount());
        // Tabs are visited out of order, so each switch is a jump made by clicking a title.
        for (int tab : new int[] {2, 0, 3, 1}) {
            titles.getChildAt(tab).performClick();
            idle();
            assertEquals(tab, shop.myPager.getCurrentItem());
            GridView g = grid(shop);
            assertTrue(g.getCount() > 0);
            // Every item in the tab's grid must belong to that tab's category.
            for (int p = 0; p < g.getCount(); p++) assertEquals(tab, item(g, p).categoria);
            assertEquals(Color.rgb(0x33, 0xB5, 0xE5), mark(shop, tab));
            // The next tab, wrapping from 3 to 0, must not carry the indicator colour, so the mark
            // follows the selection.
            assertNotEquals(Color.rgb(0x33, 0xB5, 0xE5), mark(shop, (tab + 1) % 4));
        }
    }

    @Test
    public void shop3BuyingUpdatesLabelRowAndUncovers() throws Exception {
        Shop3 shop = (Shop3) open(500, 13, 5);
        // Shop3's money label has no space before the dollar sign.
        assertEquals("500$", money(shop));
        assertTrue(covered(row(shop, 16)));
        // Upgrade 15 costs 40 at level 1 (500 - 460) and 80 at level 2.
        View r = tap(shop, 15);
        assertEquals("460$", money(shop));
        assertEquals("Nivel 2", text(r, R.id.nivel));
        assertEquals("80 $", text(r, R.id.coste));
        // One purchase of 15 is enough to remove the cover from 16.
        assertFalse(covered(row(shop, 16)));
        tap(shop, 0); // the tab's rebuilt list still refreshes the label
        // Upgrade 0 costs 15, and 460 - 15 = 445.
        assertEquals("445$", money(shop));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shop3ThemedLookAt6And7() throws Exception {
        Shop3 shop = (Shop3) open(500, 13, 5);
        ViewGroup titles = (ViewGroup) shop.mTabs.getChildAt(0);
        // The tap below only searches the current tab, so upgrade 13 has to be in the CAT_MENUS
        // tab.
        titles.getChildAt(Shop3.CAT_MENUS).performClick();
        idle();
        // The Divisor colour, which level 6 gives to the tab titles and the indicator.
        int divisor = shop.getColor(R.color.Divisor);
        assertNull(shop.mTabs.getBackground());
        // At level 6, the tab strip gets the stroke_tab background and the titles and indicator
        // take the Divisor colour.
        tap(shop, 13);
        assertEquals(look(R.drawable.stroke_tab), shop.mTabs.getBackground().getConstantState());
        for (int t = 0; t < 4; t++) assertEquals(divisor, ((TextView) titles.getChildAt(t)).getCurrentTextColor());
        assertEquals(divisor, mark(shop, Shop3.CAT_MENUS));
        assertNull(Shop3.dineroTV.getBackground());
        // At level 7, the money label and the tab grids take stroke_tab as well.
        tap(shop, 13);
        assertEquals(look(R.drawable.stroke_tab), Shop3.dineroTV.getBackground().getConstantState());
        for (int t = 0; t < 4; t++) {
            // A tab whose fragment is null has no grid to check, so it is skipped.
            if (shop.adapter.fragments[t] == null) continue;
            GridView g = shop.adapter.fragments[t].gridView;
            assertEquals(look(R.drawable.stroke_tab), g.getBackground().getConstantState());
            for (int p = 0; p < g.getCount(); p++) assertEquals(t, item(g, p).categoria);
        }
    }

    @Test
    public void soundMusicAndBackdrop() throws Exception {
        Activity shop = open(500);
        // Clears earlier plays so the check below counts only sounds played after these purchases.
        shadowOf(AEngine.spool).clearPlayed();
        // Upgrades 4, 5 and 6 are each bought once, from level 1 to 2.
        tap(shop, 4);
        tap(shop, 5);
        tap(shop, 6);
        // Plays the shot sound directly, which must now be the beam sound.
        AEngine.sonidoDisparo();
        assertTrue(shadowOf(AEngine.spool).wasResourcePlayed(R.raw.beam));
        assertEquals(R.raw.music2, AEngine.MUSIC_RESOURCE);
        // Joining the music thread makes sure the service start checked next has already happened.
        AEngine.musicThread.join();
        Intent started = shadowOf(shop).getNextStartedService();
        assertEquals(DMusic.class.getName(), started.getComponent().getClassName());
        assertEquals(2, AEngine.MOSTRAR_FONDO);
    }

    @Test
    public void backClosesBothShops() throws Exception {
        Shop shop = (Shop) open(500);
        // back is called with no view, and the shop finishes anyway.
        shop.back(null);
        assertTrue(shop.isFinishing());
        // Written straight to storage, so the next menu opens Shop3.
        Host.saved().edit().putInt(AEngine.SP_NIVEL + 13, 5).commit();
        Shop3 shop3 = (Shop3) restart();
        shop3.back(null);
        assertTrue(shop3.isFinishing());
    }

    @Test
    public void affordability() throws Exception {
        // Money exactly equal to upgrade 0's price of 15 must be enough to buy it.
        Activity shop = open(15);
        tap(shop, 0);
        assertEquals("0 $", money(shop));
        assertEquals(2, saved(0));
        Upgrade beam = new Upgrade(1);
        // With 0 money left, a purchase made directly through AEngine must change nothing: the
        // level, the money and the saved key all stay.
        AEngine.realizarUpgrade(beam);
        assertEquals(1, beam.nivel);
        assertEquals(0, AEngine.DINERO);
        assertEquals(1, saved(1));
    }

    @Test
    public void dependencyCover() throws Exception {
        Activity shop = open(500, 31, 2);
        GridView g = grid(shop);
        for (int p = 0; p < g.getCount(); p++) {
            Upgrade u = item(g, p);
            // A row is locked only when it has a dependency and that dependency is not 31, the one
            // upgrade saved as bought here.
            boolean locked = u.dependencia != -1 && u.dependencia != 31;
            View r = row(shop, u.id);
            // The upgrade's name is the assertion message, so a failure names the row.
            assertEquals(u.nombre, locked, covered(r));
            // Locked rows carry no click listener at all, besides being covered.
            assertEquals(u.nombre, !locked, r.hasOnClickListeners());
            // Every upgrade that another one depends on must have hasDepedency set.
            if (u.dependencia != -1) assertTrue(u.nombre, new Upgrade(u.dependencia).hasDepedency);
        }
    }

    @Test
    public void maxLevel() throws Exception {
        // Upgrade 0 is saved at level 10, already its top.
        Activity shop = open(500, 0, 10);
        View r = tap(shop, 0);
        assertEquals("MAX LVL", text(r, R.id.coste));
        // A maxed upgrade shows its cost label in red, and the tap spends nothing and keeps level
        // 10.
        assertEquals(Color.RED, ((TextView) r.findViewById(R.id.coste)).getCurrentTextColor());
        assertEquals("500 $", money(shop));
        assertEquals(10, saved(0));
        int[][] max = {{13, 7}, {12, 5}, {6, 5}, {4, 2}, {5, 2}, {31, 2}, {35, 2}};
        // Each pair is (id, top level). Upgrade 13 tops out at 7, the last of the looks tested
        // above.
        for (int[] m : max) assertEquals(m[1], new Upgrade(m[0]).maxlvl);
    }

    @Test
    public void costAfterALevel() throws Exception {
        Activity shop = open(500, 3, 3);
        // Upgrade 3 at level 3 costs 30, and each purchase adds 10: 30, then 40, then 50.
        assertEquals("30 $", text(row(shop, 3), R.id.coste));
        View r = tap(shop, 3);
        assertEquals("470 $", money(shop));
        assertEquals("40 $", text(r, R.id.coste));
        // Clicks the same row view again, so its listener must keep working after the row updated
        // itself; 470 - 40 = 430.
        r.performClick();
        idle();
        assertEquals("430 $", money(shop));
        assertEquals("50 $", text(r, R.id.coste));
    }

    @Test
    public void categorySplit() throws Exception {
        Shop3 shop = (Shop3) open(500, 13, 5);
        // Counts how often each id appears across the four tabs. Ids index the array, so each must
        // be below upgrades.length.
        int[] seen = new int[AEngine.upgrades.length];
        for (int tab = 0; tab < 4; tab++) {
            // Reads the list adapters held by the pager adapter rather than the tab grids, so no
            // tab has to be shown first.
            for (int p = 0; p < shop.adapter.adapters[tab].getCount(); p++) {
                Upgrade u = (Upgrade) shop.adapter.adapters[tab].getItem(p);
                assertEquals(tab, u.categoria);
                seen[u.id]++;
            }
        }
        for (int id = 0; id < seen.length; id++) {
            // Every upgrade sits in exactly one tab, and Upgrade(id) gives back the same id.
            assertEquals(1, seen[id]);
            assertEquals(id, new Upgrade(id).id);
        }
    }
}

package com.sytera.zombiedefense;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.angrygran.dungeons.PurchaseDatabase;
import com.sytera.webaccess.PromoView;

import inAppPurchases.InAppClass;

import java.time.Duration;

import org.anddev.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Store, ads, tutorials and the activity life cycle. */
@RunWith(RobolectricTestRunner.class)
public class StoreAdsTutorialTest {

    private static SharedPreferences prefs() {
        return GameDriver.prefs("vikingSave");
    }

    /**
     * Saved progress of slot 1: used, at the given wave, with the listed tutorials seen, plus extra
     * keys; launched often before, so no full-screen cross-promo covers the menu.
     */
    private static void slot1(int wave, String tutorialsSeen, Object... kv) {
        SharedPreferences.Editor e = prefs().edit().putBoolean("slot0", true).putInt("saveWaves1", wave)
                .putInt("saveadsshownn", 9);
        for (char t : tutorialsSeen.toCharArray()) e.putBoolean("savetutorial" + t + "1", true);
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Boolean) e.putBoolean((String) kv[i], (Boolean) kv[i + 1]);
            else e.putInt((String) kv[i], (Integer) kv[i + 1]);
        }
        e.commit();
    }

    /** Launch, Start, slot 1's main button: the upgrade shop, its list slid in. */
    private static GameDriver shop() {
        GameDriver d = GameDriver.start();
        d.tap(620, 320);
        d.tap(45, 115);
        d.idle(2);
        assertEquals("upgrade shop", d.screen());
        return d;
    }

    private static boolean onScene(GameDriver d, Object e) {
        Entity s = d.game.getEngine().getScene();
        for (int i = 0; i < s.getChildCount(); i++) if (s.getChild(i) == e) return true;
        return false;
    }

    private static boolean banner(GameDriver d) {
        return d.game.layout.getParent() != null && d.game.adWhirlAd.getParent() == d.game.layout;
    }

    /** The dynamic ads beside the results screen: pictures laid straight on the ad layer. */
    private static int sideAds(GameDriver d) {
        ViewGroup h = (ViewGroup) GameDriver.field(d.game, "customAdHolder");
        int n = 0;
        for (int i = 0; i < h.getChildCount(); i++) if (h.getChildAt(i) instanceof ImageView) n++;
        return n;
    }

    private static PromoView promo(GameDriver d) {
        ViewGroup h = (ViewGroup) GameDriver.field(d.game, "customAdHolder");
        for (int i = 0; i < h.getChildCount(); i++) if (h.getChildAt(i) instanceof PromoView) return (PromoView) h.getChildAt(i);
        return null;
    }

    private static boolean shows(GameDriver d, String text) {
        return d.texts().stream().anyMatch(t -> t.startsWith(text));
    }

    /** A wave whose spawns are all done: Continue in the shop leads to the results screen. */
    private static void winWave(GameDriver d) {
        d.game.waveLimit = true;
        d.tap(640, 415);
        assertFalse(banner(d));
        d.runUntil(() -> d.game.levelCompleteScreenShown, 10);
        d.idle(0.5f);
    }

    private static final String[] OFFERS = { "gold1", "gold2", "gold3", "crystal1", "crystal2", "crystal3", "close" };

    /** The store opens from More Loot and from Buy short of tags; its offers are answered unpaid. */
    @Test
    public void storeOpensFromShopAndClosesBackToIt() {
        slot1(2, "1234567", "saveMoneys1", 150, "saveCrystals1", 4);
        GameDriver d = shop();
        d.tap(620, 20); // More Loot
        assertEquals("store", d.screen());
        for (String o : OFFERS) assertTrue(o, onScene(d, GameDriver.field(d.game.inApp, o)));
        assertFalse(banner(d));
        // every offer goes to billing, which answers unpaid: nothing credited, nothing told
        for (int y = 110; y <= 310; y += 100) {
            d.tap(30, y);
            d.tap(430, y);
        }
        assertEquals("store", d.screen());
        assertNull(ShadowToast.getLatestToast());
        d.tap(370, 415); // close
        assertEquals("upgrade shop", d.screen());
        assertFalse(onScene(d, GameDriver.field(d.game.inApp, "gold1")));
        assertEquals(150, Settings.tagAmount);
        assertEquals(4, Settings.crystalAmount);
        assertEquals(0, prefs().getInt("savecoins20000", 0) + prefs().getInt("savecrystals200", 0));
        assertTrue(Settings.ads);
        assertTrue(banner(d));
        // Buy on reloading (500 tags) with 150 opens the store too; back returns to the shop
        d.tap(30, 160);
        d.tap(492, 415);
        assertEquals("store", d.screen());
        d.back();
        assertEquals("upgrade shop", d.screen());
    }

    /** Records paid quantities in the billing stand-in's own table, as the store would. */
    private static void paid(Object... idAndQuantity) {
        new PurchaseDatabase(RuntimeEnvironment.getApplication()).close(); // the table exists
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("purchase.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        for (int i = 0; i < idAndQuantity.length; i += 2)
            db.execSQL("INSERT OR REPLACE INTO purchased (_id, quantity) VALUES (?, ?)", new Object[] { idAndQuantity[i], idAndQuantity[i + 1] });
        db.close();
    }

    /**
     * Paid purchases (recorded as the store would) are credited once, by offer, at the next
     * shop visit, kept when the game is left from the shop, and end the ads for good.
     */
    @Test
    public void paidPurchaseCreditedOnceAndAdsStayOff() {
        slot1(2, "1234567", "saveMoneys1", 150, "saveCrystals1", 4);
        paid(InAppClass.GEMS_1, 1, InAppClass.COINS_2, 1);
        GameDriver d = shop();
        assertEquals(150 + 60000, Settings.tagAmount);
        assertEquals(4 + 200, Settings.crystalAmount);
        assertTrue(shows(d, "60150"));
        assertFalse(Settings.ads);
        assertFalse(prefs().getBoolean("adverts", true));
        assertFalse(banner(d));
        d.close(); // left from the shop
        // later: two more 200-gem packs, a 3600-gem pack, a 20000-coin pack, two 250000-coin packs
        paid(InAppClass.GEMS_1, 3, InAppClass.GEMS_3, 1, InAppClass.COINS_1, 1, InAppClass.COINS_3, 2);
        d = shop(); // a new launch: only the new ones credited, ads still off
        assertFalse(Settings.ads);
        assertEquals(60150 + 20000 + 2 * 250000, Settings.tagAmount);
        assertEquals(204 + 2 * 200 + 3600, Settings.crystalAmount);
        assertFalse(banner(d));
    }

    /**
     * The banner shows on the shops, game over and results and nowhere else; a touch on the
     * shop hides it for 4 s; results show an ad pair and, once per promoTime, the promo popup that
     * holds Continue until closed; its download button opens the store page.
     */
    @Test
    public void adsOnShopsResultsAndPromo() {
        slot1(2, "1234567");
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10)); // the clock is past promoTime
        GameDriver d = GameDriver.start();
        assertFalse(banner(d));
        d.tap(620, 320);
        assertFalse(banner(d)); // slot screen
        d.tap(45, 115);
        d.idle(2);
        assertTrue(banner(d)); // upgrade shop
        d.tap(700, 330); // an empty spot
        d.idle(2);
        assertFalse(banner(d));
        d.idle(1.5f);
        assertTrue(banner(d));
        d.tap(20, 10); // axe: weapon shop
        assertEquals("weapon shop", d.screen());
        assertTrue(banner(d));
        d.tap(20, 10);
        d.tap(620, 20);
        assertFalse(banner(d)); // store
        d.back();
        assertTrue(banner(d));
        winWave(d);
        assertTrue(banner(d));
        assertEquals(2, sideAds(d));
        PromoView promo = promo(d);
        assertNotNull(promo);
        assertTrue(Settings.mainAd);
        d.tap(250, 358); // Continue waits for the promo
        assertEquals("results", d.screen());
        ((ViewGroup) promo.getChildAt(1)).getChildAt(1).performClick(); // its close button
        assertNull(promo(d));
        assertFalse(Settings.mainAd);
        d.tap(250, 358);
        assertEquals("upgrade shop", d.screen());
        assertEquals(0, sideAds(d));
        winWave(d); // next results: no promo within promoTime
        assertEquals(2, sideAds(d));
        assertNull(promo(d));
        d.tap(250, 358);
        assertEquals("upgrade shop", d.screen());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        winWave(d);
        ((ViewGroup) promo(d).getChildAt(1)).getChildAt(0).performClick(); // download
        Intent store = shadowOf(d.game).getNextStartedActivity();
        assertEquals("market://details?id=com.example.placeholder.promo", store.getDataString());
        assertNull(promo(d));
        assertFalse(Settings.mainAd);
        // game over shows the banner too
        d.tap(250, 358);
        d.tap(640, 415);
        assertFalse(banner(d));
        d.game.health.damageHealth(10000); // the wall falls
        d.runUntil(() -> "game over".equals(d.screen()), 10);
        d.idle(0.5f);
        assertTrue(banner(d));
    }

    /** In play, tutorials 1, 2, 3 and 6 hold the play loop at their trigger and go as the table says, once per slot. */
    @Test
    public void tutorialsInPlay() {
        slot1(1, "", "saveFort1", 60); // walls strong enough to wait for the rings unarmed
        GameDriver d = shop();
        d.tap(640, 415); // Continue: level 1
        d.runUntil(() -> d.game.tutorialShown1, 5);
        float ring = d.game.circleArray[7].getRotation();
        d.idle(1);
        assertEquals(ring, d.game.circleArray[7].getRotation(), 0); // play held
        assertTrue(shows(d, "Touch the screen to fire"));
        assertTrue(prefs().getBoolean("savetutorial11", false));
        d.tap(400, 240);
        assertFalse(d.game.tutorialShown1 || d.game.tutorialStop || shows(d, "Touch the screen"));
        d.runUntil(() -> d.game.tutorialShown2, 40);
        assertTrue(shows(d, "Drag a power on to the screen"));
        d.drag(710, 400, 400, 240); // fire the bomber
        assertFalse(d.game.tutorialShown2 || d.game.tutorialStop);
        d.runUntil(() -> d.game.tutorialShown3, 40);
        assertTrue(shows(d, "Tap the finger to activate berserk"));
        d.tap(20, 400); // face
        assertFalse(d.game.tutorialShown3 || d.game.tutorialStop);
        assertTrue(Settings.berserking);
        d.runUntil(() -> d.game.tutorialShown6, 40);
        assertTrue(shows(d, "you can spend gems"));
        d.tap(20, 400);
        assertFalse(d.game.tutorialShown6 || d.game.tutorialStop);
        for (int t : new int[] { 1, 2, 3, 6 }) assertTrue(prefs().getBoolean("savetutorial" + t + "1", false));
        d.tap(20, 20); // pause
        d.tap(70, 110); // reload: the level again, tutorial 1 not again
        d.idle(3);
        assertFalse(d.game.tutorialShown1 || d.game.tutorialStop);
    }

    /** In the shops, tutorials 4, 5 and 7 show once per slot at their trigger and go as the table says. */
    @Test
    public void tutorialsInShops() {
        slot1(2, "12368", "saveMoneys1", 300, "saveCrystals1", 10, "slot1", true, "saveWaves2", 2, "saveMoneys2", 300);
        GameDriver d = shop();
        assertTrue(d.game.tutorialShown4);
        assertTrue(shows(d, "use your coins to purchase"));
        assertTrue(prefs().getBoolean("savetutorial41", false));
        d.tap(20, 10); // axe: weapon shop, tutorial 4 gone, tutorial 7 up
        assertFalse(d.game.tutorialShown4 || shows(d, "use your coins"));
        assertTrue(d.game.tutorialShown7);
        assertTrue(shows(d, "Press the finger to upgrade"));
        d.tap(20, 10); // back to the upgrades: tutorial 7 gone
        assertFalse(d.game.tutorialShown7 || shows(d, "Press the finger"));
        d.drag(790, 330, 10, 330); // the list 780 to the left: freeze ray at (310,140)
        d.tap(340, 160);
        d.tap(492, 415); // buy its first level
        assertEquals(1, Settings.freezerayAmount);
        assertTrue(d.game.tutorialShown5);
        assertTrue(shows(d, "You purchased a new power"));
        d.tap(230, 10); // the ice column
        assertFalse(d.game.tutorialShown5 || shows(d, "You purchased"));
        // once per slot: none of them again
        d.back();
        d.tap(45, 115);
        d.idle(2);
        d.tap(20, 10);
        assertFalse(d.game.tutorialShown4 || d.game.tutorialShown7);
        for (int t : new int[] { 4, 5, 7 }) assertTrue(prefs().getBoolean("savetutorial" + t + "1", false));
        d.tap(20, 10);
        d.back();
        d.tap(295, 115); // slot 2 has its own
        assertTrue(d.game.tutorialShown4);
    }

    private static boolean musicPlays() {
        for (String m : new String[] { "music", "music2", "music3", "music4", "music5" })
            if (((MediaPlayer) GameDriver.field(Sound.class, m)).isPlaying()) return true;
        return false;
    }

    /** Pausing the activity in play stops the music and the game; resuming brings both back. */
    @Test
    public void pauseAndResumeTheActivity() {
        slot1(2, "1234567");
        GameDriver d = shop();
        d.tap(640, 415); // Continue: level 2
        d.idle(1);
        assertTrue(musicPlays());
        d.controller.pause();
        float ring = d.game.circleArray[7].getRotation();
        d.idle(2);
        assertFalse(musicPlays());
        assertEquals(ring, d.game.circleArray[7].getRotation(), 0);
        d.controller.resume();
        d.idle(1);
        assertTrue(musicPlays());
        assertTrue(d.game.circleArray[7].getRotation() > ring);
    }
}

/*
 * Drives the upgrade shop and the weapon shop end to end under Robolectric. Each test writes slot
 * 1's saved ints into the vikingSave preferences, launches the game through GameDriver and taps
 * from the menu into the upgrade shop. It then taps and drags, and checks screen texts, Settings
 * fields and saved preferences. The coordinate constants are tap points on the two shops, used
 * through tap(float[]), so shop(...) must run before any of them.
 */
package com.sytera.zombiedefense;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.sytera.screens.Descriptions;

import java.util.List;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Upgrade shop and weapon shop, reached through a saved slot 1. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    // upgrade shop
    private static final float[] BUY = {490, 415}, CONTINUE = {640, 415}, AXE = {20, 20}, FIRE = {90, 10},
            RELOADING = {20, 150}, WHIRLWIND = {20, 210}, PUSHBACK = {375, 210}, THOR = {78, 270},
            SPIKES = {565, 210}, MINES = {745, 210};
    // weapon shop
    private static final float[] W_BUY = {660, 330}, W_UPGRADE = {520, 350}, W_EQUIP = {690, 350},
            KNIFE = {20, 147}, AXE_W = {175, 147}, RIFLE = {330, 147}, TANKARD = {175, 317}, LIGHTNING = {330, 317};

    /**
     * Set by shop(); stays null if a test fails before launching, which tearDown allows for.
     */
    private GameDriver d;

    @After
    public void tearDown() {
        // Closes the game this test launched, so the next test starts from a fresh launch.
        if (d != null) d.close();
    }

    private static SharedPreferences prefs() {
        // Slot data lives in vikingSave; keys carry the slot number as a suffix, so slot 1's money
        // is saveMoneys1.
        return GameDriver.prefs("vikingSave");
    }

    /** Saves slot 1 with the given ints ("key", value, ...; suffix 1 added), then enters it from the menu. */
    private void shop(Object... kv) {
        GameDriver.prefs("AVAds").edit().putBoolean("rated", true).commit();
        // Marks slot 0 used and tutorials 4 and 7 seen for slot 1, so the shop tutorials shown on
        // a fresh slot stay off here.
        SharedPreferences.Editor e = prefs().edit().putBoolean("slot0", true)
                .putBoolean("savetutorial41", true).putBoolean("savetutorial71", true);
        // kv alternates key and value, so shop("saveMoneys", 1200) stores saveMoneys1 = 1200; a
        // non-Integer value fails the cast and an odd count overruns kv.
        for (int i = 0; i < kv.length; i += 2) e.putInt(kv[i] + "1", (Integer) kv[i + 1]);
        // Committed before start, so every value is already stored when the game launches.
        e.commit();
        d = GameDriver.start();
        // Two taps lead from the menu through the slot screen into slot 1; the assert below fails
        // if they land elsewhere.
        d.tap(620, 320);
        d.tap(100, 200);
        d.idle(2); // the list slides in
        assertEquals("upgrade shop", d.screen());
    }

    private void tap(float[] p) {
        d.tap(p[0], p[1]);
    }

    private boolean shows(String s) {
        // Descriptions strings may hold line breaks, so each newline becomes a space and the ends
        // are trimmed before the exact membership check.
        return d.texts().contains(s.replace('\n', ' ').trim());
    }

    @Test
    public void j9SelectingAnUpgradeShowsItsTextsOrItsLock() {
        // Berserk 3 unlocks pushback below, while reloading stays at 0, which keeps whirlwind
        // locked.
        shop("saveBerserk", 3);
        tap(RELOADING);
        assertTrue(shows(Descriptions.reloading));
        // Reloading 0 reads +0% now and +5% at the next level.
        assertTrue(shows("Current: +0% Next: +5%"));
        tap(WHIRLWIND); // locked: reloading < 3
        assertTrue(shows(Descriptions.whirlwindFail));
        // A locked upgrade shows its fail text and no Current/Next line at all.
        assertFalse(d.texts().stream().anyMatch(t -> t.startsWith("Current")));
        tap(PUSHBACK); // unlocked by berserk 3, level 0 of 5
        assertTrue(shows(Descriptions.pushback));
        assertTrue(shows("Current: 0 px Next: 1 px"));
    }

    @Test
    public void j10DraggingScrollsTheListWithinItsBounds() {
        shop();
        d.drag(700, 110, 300, 110); // holder 0 -> -400: air support (920) at 520
        d.tap(525, 150);
        assertTrue(shows(Descriptions.airsupport));
        // Two more 700 px drags would carry the holder far past -800 but it clamps there, so
        // freeze ray at 1090 sits at 290 and the tap at 300 hits it.
        d.drag(700, 110, 0, 110);
        d.drag(700, 110, 0, 110); // stops at -800: freeze ray (1090) at 290
        d.tap(300, 150);
        assertTrue(shows(Descriptions.freezeray));
        // Dragging right past the start clamps at 0, so RELOADING hits reloading again.
        d.drag(100, 110, 700, 110);
        d.drag(100, 110, 700, 110); // stops at 0
        tap(RELOADING);
        assertTrue(shows(Descriptions.reloading));
    }

    @Test
    public void j11BuyingAnUpgradeLevelPaysRaisesUnlocksAndSaves() {
        shop("saveMoneys", 1200, "saveCrystals", 3, "saveReloading", 2);
        tap(BUY); // nothing selected: store
        assertTrue(d.game.inAppScreen);
        d.back();
        assertEquals("upgrade shop", d.screen());

        tap(RELOADING);
        tap(BUY); // 500 + 2 * 300
        // The price is 1100, so 1200 - 1100 = 100 tags remain.
        assertEquals(3, Settings.reloading);
        assertEquals(100, Settings.tagAmount);
        List<String> t = d.texts();
        // The first text is the new level and the second the next price, 500 + 3 * 300 = 1400; the
        // second-to-last is the tag count.
        assertEquals("3", t.get(0));
        assertEquals("1400", t.get(1));
        assertEquals("100", t.get(t.size() - 2));
        assertEquals(2, prefs().getInt("saveReloading1", 0)); // not saved yet
        tap(WHIRLWIND);
        assertTrue(shows(Descriptions.whirlwind)); // unlocked at reloading 3

        tap(SPIKES);
        tap(BUY); // 1 crystal
        assertEquals(1, Settings.spikeAmount);
        assertEquals(2, Settings.crystalAmount);
        // The last text is the crystal count, 3 - 1 = 2.
        assertEquals("2", d.texts().get(d.texts().size() - 1));

        tap(RELOADING);
        tap(BUY); // 1400 > 100: store, after a save
        assertTrue(d.game.inAppScreen);
        assertEquals(3, Settings.reloading);
        // The store opened only after a save, so the prefs now hold every purchase made above.
        assertEquals(3, prefs().getInt("saveReloading1", 0));
        assertEquals(100, prefs().getInt("saveMoneys1", 0));
        assertEquals(1, prefs().getInt("saveSpike1", 0));
        assertEquals(2, prefs().getInt("saveCrystals1", 0));
    }

    @Test
    public void j12EquippingAPowerOffersOwnedTiersAndIsUsedInPlay() throws Exception {
        shop("saveBomber", 1); // air support 1 (default) and bomber run 1 owned, V2 strike not
        tap(FIRE);
        d.tap(90, 214); // V2 strike row: not offered
        // A row for an unowned tier takes no tap, so equippedFire keeps its starting 1.
        assertEquals(1, Settings.equippedFire);
        d.tap(90, 146); // bomber run
        assertEquals(2, Settings.equippedFire);
        tap(RELOADING); // list closed: upgrade buttons answer again
        assertTrue(shows(Descriptions.reloading));
        tap(CONTINUE);
        assertTrue(d.game.loaded);
        // Continue saved the equipped power under eqsaveFire1.
        assertEquals(2, prefs().getInt("eqsaveFire1", 0));
        // GameDriver.field reads the bomber's damage field by name, showing the equipped tier
        // reached play.
        assertEquals(40 + 2, GameDriver.field(d.game.bomber, "damage")); // bomber run tier
    }

    @Test
    public void j13ContinueSavesAndStartsTheLevelWithTheEquippedGun() {
        shop("saveGun", 7, "saveAxeLe", 3, "saveWaves", 12);
        // The slot starts without saveReloading1, so its presence after Continue proves a save.
        assertFalse(prefs().contains("saveReloading1"));
        tap(CONTINUE);
        assertTrue(d.game.loaded);
        assertFalse(d.game.upgradeScreen);
        assertTrue(prefs().contains("saveReloading1"));
        assertEquals(7, Settings.gunType);
        assertEquals(12, Settings.level);
        // 13 * 0.2 = 2.6 rounds up to 3, giving 16; likewise 600 * 0.1 = 60 below.
        assertEquals(13 + 3, Settings.damage); // 13 + ceil(13 * 0.2)
        assertEquals(600 - 60, Settings.fireTime); // 600 - ceil(600 * 0.1)
    }

    @Test
    public void j14TheAxeSwitchesShopsAndSavesEachTime() {
        shop("saveMoneys", 1000, "saveBomber", 1, "eqsaveFire", 2);
        tap(RELOADING);
        // Reloading 0 costs 500 of the 1000 tags, and the buy alone writes nothing.
        tap(BUY);
        assertFalse(prefs().contains("saveReloading1"));
        tap(AXE);
        assertEquals("weapon shop", d.screen());
        assertFalse(d.game.upgradeScreen);
        assertEquals(1, prefs().getInt("saveReloading1", 0));
        tap(W_UPGRADE); // the equipped knife: 200
        // The knife is gun 6; one 200-tag upgrade takes it to level 2, leaving 500 - 200 = 300.
        assertEquals(2, d.game.saveData.getGunLevel(6));
        tap(AXE);
        assertEquals("upgrade shop", d.screen());
        assertFalse(d.game.weaponScreen);
        assertEquals(2, prefs().getInt("saveKnifeLe1", 0));
        assertEquals(300, prefs().getInt("saveMoneys1", 0));
        tap(RELOADING); // upgrade buttons answer again
        assertTrue(shows(Descriptions.reloading));
        d.tap(100, 100); // where the closed fire list's first option sits
        // The closed fire list must not take the tap, so bomber run (2) stays equipped.
        assertEquals(2, Settings.equippedFire);
    }

    @Test
    public void j15InspectingAWeaponShowsItAndItsLevelGate() {
        // At wave 45 the tankard's wave-71 gate is shut, while the rifle's (21) and lightning's
        // (41) are open.
        shop("saveWaves", 45, "saveMoneys", 50000, "saveCrystals", 0);
        tap(AXE);
        tap(TANKARD); // gate: wave 71
        assertTrue(shows("Toxic Beer Mug"));
        assertTrue(shows(Descriptions.tankardFail));
        assertTrue(shows("20000"));
        tap(W_BUY);
        // Buy on a gated weapon neither adds a level nor takes tags.
        assertEquals(0, d.game.saveData.getGunLevel(8));
        assertEquals(50000, Settings.tagAmount);
        tap(RIFLE); // gate: wave 21
        assertTrue(shows("Rifle"));
        assertTrue(shows(Descriptions.rifle));
        assertTrue(shows("2000"));
        tap(W_BUY);
        assertEquals(1, d.game.saveData.getGunLevel(2));
        tap(LIGHTNING); // gate: wave 41, crystals
        assertTrue(shows("Lightning Cannon"));
        assertTrue(shows(Descriptions.lightning));
        // Lightning is priced in crystals; this slot has none, so only its display is checked.
        assertTrue(shows("200"));
    }

    @Test
    public void j16BuyingUpgradingAndEquippingWeapons() {
        // 7400 covers the 2000 rifle plus five upgrades summing 5300, leaving exactly 100.
        shop("saveWaves", 45, "saveMoneys", 7400, "saveCrystals", 250);
        tap(AXE);
        tap(RIFLE);
        tap(W_BUY);
        assertEquals(1, d.game.saveData.getGunLevel(2));
        // Buying a weapon equips it.
        assertEquals(2, d.game.saveData.getEquippedGun());
        for (int i = 0; i < 6; i++) tap(W_UPGRADE); // 500+800+1100+1300+1600; the sixth finds none
        assertEquals(6, d.game.saveData.getGunLevel(2));
        assertEquals(100, Settings.tagAmount);
        // At level 6 no further upgrade exists, so the price reads N/A.
        assertTrue(shows("N/A"));
        tap(AXE_W);
        tap(W_BUY); // 1000 > 100
        // The axe is gun 7; its 1000 price exceeds the 100 left, so nothing changes.
        assertEquals(0, d.game.saveData.getGunLevel(7));
        assertEquals(100, Settings.tagAmount);
        tap(LIGHTNING);
        tap(W_BUY); // 200 crystals
        // Lightning, gun 4, takes 200 of 250 crystals and no tags, and is equipped on purchase.
        assertEquals(1, d.game.saveData.getGunLevel(4));
        assertEquals(50, Settings.crystalAmount);
        assertEquals(100, Settings.tagAmount);
        assertEquals(4, d.game.saveData.getEquippedGun());
        tap(RIFLE);
        tap(W_EQUIP);
        assertEquals(2, d.game.saveData.getEquippedGun());
        // Back in the upgrade shop, Continue saves and starts the level.
        tap(AXE);
        tap(CONTINUE);
        assertEquals(2, prefs().getInt("saveGun1", 0));
        assertEquals(6, prefs().getInt("saveRifeLe1", 0));
        assertEquals(2, Settings.gunType);
        // ceil(14 * 0.5) = 7 and ceil(500 * 0.25) = 125 for the rifle at level 6.
        assertEquals(14 + 7, Settings.damage); // 14 + ceil(14 * 0.5)
        assertEquals(500 - 125, Settings.fireTime); // 500 - ceil(500 * 0.25)
    }

    @Test
    public void upgradeCapsLocksAndTreeUnlocks() {
        // Mines, reloading and pushback start at their caps; whirlwind 2 is one short of the 3
        // that Path of Thor needs.
        shop("saveMoneys", 100000, "saveCrystals", 100, "saveLand", 7, "saveReloading", 10, "saveBerserk", 3,
                "savePushback", 5, "saveWhirlwind", 2, "saveAccuracy", 3, "saveVitalStrike", 4);
        tap(MINES);
        tap(BUY); // cap 7
        tap(RELOADING);
        assertTrue(shows("Current: +50% Next: N/A"));
        tap(BUY); // cap 10
        tap(PUSHBACK);
        assertTrue(shows("Current: 5 px Next: N/A"));
        tap(BUY); // cap 5
        assertEquals(7, Settings.mineAmount);
        assertEquals(10, Settings.reloading);
        assertEquals(5, Settings.pushbackLevel);
        assertEquals(100000, Settings.tagAmount);
        assertEquals(100, Settings.crystalAmount);
        // Buy at a cap neither charges nor opens the store.
        assertFalse(d.game.inAppScreen);

        tap(THOR); // locked: whirlwind 2 < 3
        assertTrue(shows(Descriptions.pathofthorFail));
        tap(BUY);
        assertEquals(0, Settings.thorLevel);
        assertEquals(100000, Settings.tagAmount);
        tap(WHIRLWIND);
        tap(BUY); // 700 + 2 * 300, unlocks Path of Thor with vital strike 4
        assertEquals(3, Settings.whirlwindLevel);
        assertEquals(100000 - 1300, Settings.tagAmount);
        tap(THOR);
        assertTrue(shows(Descriptions.pathofthor));
        tap(BUY); // 800
        assertEquals(1, Settings.thorLevel);
        // 1300 for whirlwind plus 800 for Thor makes 2100 spent.
        assertEquals(100000 - 2100, Settings.tagAmount);
    }

    @Test
    public void powerTiersCostCrystalsAndUnlockTheNextTier() {
        // Air support starts at level 2, which keeps bomber run locked until air support reaches
        // 3.
        shop("saveair", 2, "saveCrystals", 20);
        d.drag(700, 110, 300, 110); // air support at 520, bomber run at (520, 200)
        d.tap(525, 210);
        assertTrue(shows(Descriptions.bomberrunFail));
        tap(BUY); // locked: nothing
        assertEquals(0, Settings.bomberrunAmount);
        assertEquals(20, Settings.crystalAmount);
        d.tap(525, 150);
        tap(BUY); // 5 + 2 * 2
        assertEquals(3, Settings.airsupportAmount);
        // 5 + 2 * 2 = 9 crystals, leaving 20 - 9 = 11.
        assertEquals(11, Settings.crystalAmount);
        d.tap(525, 210);
        assertTrue(shows(Descriptions.bomberrun));
        tap(BUY); // 7
        assertEquals(1, Settings.bomberrunAmount);
        // 11 - 7 = 4 remain, short of the 9 the next bomber level costs.
        assertEquals(4, Settings.crystalAmount);
        assertFalse(d.game.inAppScreen);
        tap(BUY); // 9 > 4: store
        assertTrue(d.game.inAppScreen);
        assertEquals(1, Settings.bomberrunAmount);
    }

    @Test
    public void aButtonBuiltWithAVertexBufferTakesPressAndClick() {
        shop();
        int[] calls = { 0 };
        // The vertex-buffer constructor must still handle touches: onPress adds 1 and onClick adds
        // 10, so 11 means each fired exactly once.
        UpgradePressButton b = new UpgradePressButton(100, 100, d.game.upgradeTex.getTextureRegion("reloading"), new RectangleVertexBuffer()) {
            @Override
            public void onSlide() {
            }

            @Override
            public void onClick() {
                calls[0] += 10;
            }

            @Override
            public void onPress() {
                calls[0]++;
            }
        };
        // A down and then an up on the same point both report the touch as handled.
        assertTrue(b.onAreaTouched(new TouchEvent(TouchEvent.ACTION_DOWN, 110, 110), 10, 10));
        assertTrue(b.onAreaTouched(new TouchEvent(TouchEvent.ACTION_UP, 110, 110), 10, 10));
        assertEquals(11, calls[0]);
    }
}

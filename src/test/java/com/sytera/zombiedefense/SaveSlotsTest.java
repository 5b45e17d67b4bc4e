/*
 * Robolectric tests for the three save slots and the progress stored in the "vikingSave"
 * preferences. Per-slot values use a key plus the slot number (1 to 3) as a suffix, while the used
 * flags "slot0" to "slot2" and "saveHard0" to "saveHard2" count from zero. Most tests preset keys,
 * open the slot screen through GameDriver and tap each slot's buttons by coordinates, then compare
 * the slot labels from d.texts(), the Settings statics and the stored keys. The last two tests
 * call SaveData directly, with no screen, to check reset defaults and the start-crystal credit.
 */
package com.sytera.zombiedefense;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import com.sytera.bradsave.SaveData;
import com.sytera.bradsave.SharedSaveData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Save slots and saved progress. */
@RunWith(RobolectricTestRunner.class)
public class SaveSlotsTest {
    /**
     * Left edge of each slot's column; enter taps 60 px to the right of it at height 150.
     */
    private static final int[] SLOT_X = { 35, 285, 538 };
    /**
     * Set by toSlots, and closed after each test even when an assertion fails.
     */
    private GameDriver d;

    @After
    public void tearDown() {
        // Null when the test never launched the game.
        if (d != null) d.close();
    }

    private static SharedPreferences prefs() {
        return GameDriver.prefs("vikingSave");
    }

    /** Stores slot s as used, with int entries ("key", value, ...; suffix s added), as saved progress. */
    private static void saved(int s, Object... kv) {
        // The used flag takes the zero-based index s - 1, and tutorials 4 and 7 are stored as seen
        // under the one-based suffix.
        SharedPreferences.Editor e = prefs().edit().putBoolean("slot" + (s - 1), true)
                .putBoolean("savetutorial4" + s, true).putBoolean("savetutorial7" + s, true);
        // Every value is stored as an int, so a Long or Boolean argument throws
        // ClassCastException; keys become name + s, e.g. "saveWaves" for slot 2 gives
        // "saveWaves2".
        for (int i = 0; i < kv.length; i += 2) e.putInt(kv[i] + "" + s, (Integer) kv[i + 1]);
        e.commit();
    }

    /** Launches (rate popup answered, no cross-promo) and taps Start: the slot screen. */
    private void toSlots() {
        GameDriver.prefs("AVAds").edit().putBoolean("rated", true).commit();
        // "rated" true and a counter of 5 (6 after this launch) keep both the rate popup and the
        // cross-promo off the menu.
        prefs().edit().putInt("saveadsshownn", 5).commit();
        d = GameDriver.start();
        d.tap(620, 320);
        assertEquals("slot select", d.screen());
    }

    /**
     * Each button array holds the x for slots 1 to 3, so s outside 1 to 3 throws
     * ArrayIndexOutOfBoundsException; the +10 moves the tap inside the button.
     */
    private void enter(int s) { d.tap(SLOT_X[s - 1] + 60, 150); }
    private void standard(int s) { d.tap(new int[] { 65, 320, 570 }[s - 1] + 10, 280); }
    private void hard(int s) { d.tap(new int[] { 65, 320, 570 }[s - 1] + 10, 360); }
    private void delete(int s) { d.tap(new int[] { 120, 375, 625 }[s - 1] + 10, 370); }
    private void confirm(int s) { d.tap(new int[] { 55, 305, 558 }[s - 1] + 10, 345); }
    private void cancel(int s) { d.tap(new int[] { 155, 405, 658 }[s - 1] + 10, 345); }

    @Test
    public void newGameInEmptySlots() {
        toSlots();
        // An empty label list means all three slots show as empty.
        assertEquals(List.of(), d.texts());
        standard(1);
        assertEquals(List.of("WAVE: 1", "normal"), d.texts());
        hard(3);
        assertEquals(List.of("WAVE: 1", "normal", "WAVE: 1", "hard"), d.texts());
        // The defaults are the opposite of the expected values, so a missing key fails the check.
        assertFalse(prefs().getBoolean("saveHard0", true));
        assertTrue(prefs().getBoolean("saveHard2", false));
        // not yet used: backing out leaves both slots empty
        assertFalse(prefs().getBoolean("slot0", false) || prefs().getBoolean("slot2", false));
        d.back();
        d.tap(620, 320);
        // Leaving and reopening shows the unused new games gone.
        assertEquals(List.of(), d.texts());
    }

    @Test
    public void enterSlot() {
        saved(2, "saveWaves", 5, "saveMoneys", 2000, "saveCrystals", 9, "saveReloading", 2, "saveGun", 1, "saveAKLe", 1);
        toSlots();
        hard(3); // a new game left unentered must not mark other slots new
        d.back();
        d.tap(620, 320);
        enter(2);
        assertEquals("upgrade shop", d.screen());
        // Settings.reloading is a long, hence 2L in the expected list.
        assertEquals(List.of(2000, 9, 5, 2L), List.of(Settings.tagAmount, Settings.crystalAmount, Settings.level, Settings.reloading));
        assertEquals(1, d.game.saveData.getEquippedGun());
        assertEquals(1, d.game.saveData.getGunLevel(1));
        d.back();
        // a slot just created goes straight into level 1
        hard(3);
        enter(3);
        assertEquals("level in play", d.screen());
        assertEquals(1, Settings.level);
        assertTrue(Settings.hard);
        // Entering the new hard game marks slot 3 used under "slot2".
        assertTrue(prefs().getBoolean("slot2", false));
    }

    @Test
    public void deleteSlot() {
        saved(1, "saveWaves", 4, "saveMoneys", 500);
        saved(2, "saveWaves", 7, "saveMoneys", 900, "saveCrystals", 20, "saveGun", 2, "saveReloading", 3);
        // "saveHard1" makes slot 2 show "hard"; both extra keys are checked after deleting slot 2.
        prefs().edit().putInt("gun11", 2).putBoolean("saveHard1", true).commit();
        toSlots();
        enter(1);
        d.back();
        assertEquals(List.of("WAVE: 4", "normal", "WAVE: 7", "hard"), d.texts());
        // Baseline child count, so the delete popup shows as exactly one added child.
        int children = d.game.getEngine().getScene().getChildCount();
        delete(2);
        assertEquals(children + 1, d.game.getEngine().getScene().getChildCount()); // popup
        enter(2); // blocked under the popup
        assertEquals("slot select", d.screen());
        cancel(2);
        assertEquals(List.of("WAVE: 4", "normal", "WAVE: 7", "hard"), d.texts());
        assertEquals(7, prefs().getInt("saveWaves2", 0));
        delete(1); // the slot loaded last
        confirm(1);
        delete(2);
        confirm(2);
        assertEquals(List.of(), d.texts());
        SharedPreferences p = prefs();
        assertFalse(p.getBoolean("slot1", true) || p.getBoolean("saveHard1", true));
        // The defaults passed differ from the expected reset values (wave 1, money 0, crystals 3,
        // gun 6, "gun11" 6, reloading 0), so every key must be written with its reset value, not
        // removed.
        assertEquals(List.of(1, 0, 3, 6, 6, 0), List.of(p.getInt("saveWaves2", 0), p.getInt("saveMoneys2", -1),
                p.getInt("saveCrystals2", 0), p.getInt("saveGun2", 0), p.getInt("gun11", 0), p.getInt("saveReloading2", -1)));
        // the resets stay after the next save (back key): new games show fresh slots
        d.back();
        d.tap(620, 320);
        standard(1);
        standard(2);
        assertEquals(List.of("WAVE: 1", "normal", "WAVE: 1", "normal"), d.texts());
    }

    @Test
    public void backFromShopAndSlots() {
        // Slot 1 is flagged used but has no values, so entering it loads defaults; nothing is
        // written until back is pressed.
        prefs().edit().putBoolean("slot0", true).commit();
        toSlots();
        enter(1);
        assertEquals("upgrade shop", d.screen());
        assertFalse(prefs().contains("saveWaves1"));
        d.back();
        assertEquals("slot select", d.screen());
        assertEquals(1, prefs().getInt("saveWaves1", 0)); // saved
        // Going back saved slot 1's defaults: wave 1 and 3 crystals.
        assertEquals(3, prefs().getInt("saveCrystals1", 0));
        d.back();
        assertEquals("main menu", d.screen());
    }

    @Test
    public void progressKeptAcrossLaunches() {
        saved(1, "saveWaves", 5, "saveMoneys", 2000, "saveCrystals", 9, "saveReloading", 2, "saveGun", 1, "saveAKLe", 1,
                "eqsaveice", 2);
        saved(3, "saveWaves", 12, "saveMoneys", 777, "saveCrystals", 4);
        toSlots();
        enter(1);
        d.idle(2); // the upgrade list slides in
        d.tap(20, 150); // reloading
        // Buying costs 500 + 2 * 300 = 1100 at level 2, so 2000 leaves 900 and reloading goes from
        // 2 to 3.
        d.tap(490, 415); // buy: 500 + 2 * 300
        assertEquals(List.of(3L, 900), List.of(Settings.reloading, Settings.tagAmount));
        d.back();
        d.close();
        // A fresh launch reads only what was stored, so the values below prove the purchase and
        // slot 1's other values were saved.
        toSlots();
        enter(1);
        SaveData s = d.game.saveData;
        assertEquals(List.of(900, 9, 5, 3L, 2), List.of(Settings.tagAmount, Settings.crystalAmount, Settings.level,
                Settings.reloading, Settings.equippedIce));
        assertEquals(List.of(1, 1), List.of(s.getEquippedGun(), s.getGunLevel(1)));
        // saved() stored tutorial 4 as seen; tutorial 1 was never set.
        assertTrue(s.getTutorial(4) && !s.getTutorial(1));
        d.back();
        enter(3);
        assertEquals(List.of(777, 4, 12, 0L, 0), List.of(Settings.tagAmount, Settings.crystalAmount, Settings.level,
                Settings.reloading, Settings.equippedIce));
        // Read through the SaveData captured after the first entry; slot 3 has no "saveGun3", so
        // it reports 6.
        assertEquals(6, s.getEquippedGun());
    }

    /** Everything a slot loads: balances, wave, levels, weapons, powers, tutorials, difficulty. */
    private static List<Object> loaded(SaveData s) {
        // ArrayList because List.of is immutable; the entries are balances, wave, equipped gun and
        // difficulty, then 26 power levels, 9 gun levels and 7 tutorial entries, the first four
        // joined with the equipped power.
        List<Object> out = new java.util.ArrayList<>(List.of(s.getMoney(), s.getCrystals(), s.getWave(), s.getEquippedGun(), Settings.hard));
        for (int i = 0; i < 26; i++) out.add(s.getPowerLevel(i));
        for (int i = 0; i < 9; i++) out.add(s.getGunLevel(i));
        for (int i = 1; i <= 7; i++) out.add(i <= 4 ? s.getEquippedPower(i) + "," + s.getTutorial(i) : s.getTutorial(i));
        return out;
    }

    @Test
    public void resetSlotLoadsAsNeverPlayed() { // resetData and the load defaults agree on every key
        Context c = RuntimeEnvironment.getApplication();
        SaveData s = new SaveData();
        s.setSaveID(2);
        s.LoadData(c);
        List<Object> fresh = loaded(s);
        // A slot with no keys loads 0 money, 3 crystals, wave 1, gun 6 and not hard.
        assertEquals(List.of(0, 3, 1, 6, false), fresh.subList(0, 5));
        s.setMoney(50);
        s.setCrystals(7);
        s.setWave(9);
        s.setEquippedGun(2);
        for (int i = 0; i < 26; i++) s.setPowerLevel(i, 4);
        for (int i = 0; i < 9; i++) s.setGunLevel(i, 3);
        for (int i = 1; i <= 7; i++) s.saveTutorial(i, c);
        for (int i = 1; i <= 4; i++) s.setEquippedPower(i, 2);
        s.save(c);
        // saveNewGame with true marks the slot hard, so the difficulty differs from the fresh list
        // too.
        s.saveNewGame(c, true);
        s.LoadData(c);
        // Proves the changes reached storage, so the equality after reset shows resetData restored
        // every key.
        assertNotEquals(fresh, loaded(s));
        s.resetData(c, 2);
        // The save id is set again before loading, after the reset.
        s.setSaveID(2);
        s.LoadData(c);
        assertEquals(fresh, loaded(s));
        s.loadWeps(c);
        // loadWeps fills the slot summary statics: slot 2 unused, not hard, gun 6, wave 1.
        assertEquals(List.of(false, false, 6, 1), List.of(Settings.slot2, Settings.hard2, Settings.wep2, Settings.wave2));
    }

    @Test
    public void startCrystalsCreditLeavesTheCrystalSkullLevel() { // Settings: one key per saved value
        Context c = RuntimeEnvironment.getApplication();
        SaveData s = new SaveData();
        s.setSaveID(1);
        s.LoadData(c);
        s.setPowerLevel(17, 2); // crystal skull
        s.save(c);
        // Marks the "slot1" flag as used before the start crystals are credited.
        prefs().edit().putBoolean("slot1", true).commit();
        new SharedSaveData(c).addStartCrystals(200, c);
        s.LoadData(c);
        assertEquals(2, s.getPowerLevel(17));
        // The crystal skull level is kept under "saveCrystal" + suffix, a key apart from the
        // "saveCrystals" balance, and the 200 credit leaves it at 2.
        assertEquals(2, prefs().getInt("saveCrystal1", 0));
    }
}

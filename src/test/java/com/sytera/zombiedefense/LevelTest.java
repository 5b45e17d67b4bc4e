/*
 * Checks level play end to end by driving the game through GameDriver under Robolectric, covering
 * firing, crystals, waves and formations, bosses, the results bonus, game over, the pause menu,
 * traps, cousins and animation pieces. Most tests write slot 1's saved preferences before the game
 * starts, enter the level through the upgrade shop, then steer play with touches at 800x480 layout
 * coordinates while the main looper's clock runs. State is read from public fields of the
 * activity, from Settings statics and, for private fields, through GameDriver.field. A few tests
 * skip the menus and call game objects directly, so that one rule can be checked in a single
 * update.
 */
package com.sytera.zombiedefense;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sytera.Formations.Formation;
import com.sytera.animationManager.AnimationManager;
import com.sytera.enemies.Zombie;
import com.sytera.sprite.AVSprite;
import com.sytera.webaccess.PromoView;
import com.sytera.xmlanimator.AVAnimationJames;
import com.sytera.xmlanimator.JamesKeyframe;
import com.sytera.xmlanimator.Layers;
import com.sytera.xmlanimator.PhilKeyframe;
import com.sytera.xmlanimator.PhilLayers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Playing a level: fire, crystals, waves, bosses, win, lose, pause, defences. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    /**
     * Set by each test, either through GameDriver.start or through enterSaved.
     */
    private GameDriver d;

    /**
     * GameDriver.start keeps saved preferences, so values written here before start are what the
     * game reads at launch.
     */
    private static SharedPreferences save() {
        return GameDriver.prefs("vikingSave");
    }

    /**
     * Pairs are read in turn, key first: a Boolean value is put as a boolean and any other value
     * is cast to Integer. A non-Integer value or an odd count of arguments throws.
     */
    private static void prefs(Object... kv) {
        SharedPreferences.Editor e = save().edit();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Boolean) e.putBoolean((String) kv[i], (Boolean) kv[i + 1]);
            else e.putInt((String) kv[i], (Integer) kv[i + 1]);
        }
        // commit writes synchronously, so the values are on disk before the game is started.
        e.commit();
    }

    /** Saved slot 1 at the wave (tutorials seen), entered through the shop's Continue; maxSpawn 0 keeps the game's. */
    private void enterSaved(int wave, int maxSpawn, Object... kv) {
        prefs("slot0", true);
        // Sets the seven keys savetutorial11 to savetutorial71; for example, t = 3 gives
        // "savetutorial31".
        for (int t = 1; t <= 7; t++) prefs("savetutorial" + t + "1", true);
        // The test's own keys are written after the defaults, so they can override them, and still
        // before start.
        prefs(kv);
        // Started only after every preference above is written, so the game loads them at launch.
        d = GameDriver.start();
        play(wave, maxSpawn == 0 ? Settings.maxSpawn : maxSpawn);
    }

    /** From the main menu: Start, slot 1, the shop's Continue (pressed without idling, so the wave starts fresh). */
    private void play(int wave, int maxSpawn) {
        // Written here rather than in enterSaved, so play can be called again from the main menu
        // to enter another wave in the same running game.
        prefs("saveWaves1", wave);
        // Set before the level starts, so the wave about to spawn uses this value.
        Settings.maxSpawn = maxSpawn;
        // Start on the main menu; tap lets a full second of game time pass after the release.
        d.tap(620, 320);
        // First slot; for a saved slot this leads to the upgrade shop, which is checked next.
        d.tap(45, 115);
        assertEquals("upgrade shop", d.screen());
        // Raw touches with 0.05 s steps stand in for tap, which would let a whole second pass
        // after the release.
        touch(MotionEvent.ACTION_DOWN, 640, 415);
        d.idle(0.05f);
        touch(MotionEvent.ACTION_UP, 640, 415);
        d.idle(0.05f);
        // screen reports this only when loaded is set and the scene is not ignoring updates.
        assertEquals("level in play", d.screen());
    }

    // Host helper kept here (GameDriver's is private): one touch action at world coordinates.
    private void touch(int action, float x, float y) {
        View v = d.game.getWindow().getDecorView();
        // Pixels per layout unit, from the view's width; y is centred on the view. With a 1600x960
        // view the zoom is 2, and (400, 240) maps to (800, 480).
        float z = v.getWidth() / 800f;
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, x * z, (y - 240) * z + v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /**
     * Smallest x among the active zombies, skipping any at x 780 or more; null when none
     * qualifies.
     */
    private Zombie leftmost() {
        Zombie best = null;
        for (Zombie z : d.game.setEnemy.getActive())
            if (z.isActive() && z.getX() < 780 && (best == null || z.getX() < best.getX())) best = z;
        return best;
    }

    /** Holds a finger on the field, following the leftmost zombie (else the tank), until done. */
    private void fireAtZombies(BooleanSupplier done, float seconds) {
        // Tracks whether a finger is already on the field, so later steps send MOVE instead of a
        // second DOWN.
        boolean down = false;
        // Steps are tenths of a second, so 5 seconds gives at most 50 steps; the loop stops early
        // once done holds.
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            Zombie z = leftmost();
            // Falls back to the tank only when it is active and left of x 760; with no target,
            // nothing is sent this step.
            Sprite t = z != null ? z.getZombie() : d.game.tank.getActive() && d.game.tank.getTank().getX() < 760 ? d.game.tank.getTank() : null;
            if (t != null) {
                // Offset (20, 30) from the sprite's position, which is its top-left corner in
                // AndEngine.
                touch(down ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_DOWN, t.getX() + 20, t.getY() + 30);
                down = true;
            }
            d.idle(0.1f);
        }
        // Lifts the finger only if it was put down, so no unmatched UP is sent.
        if (down) touch(MotionEvent.ACTION_UP, 400, 240);
        // Checked again after the loop, because the loop also ends when time runs out.
        assertTrue("not done in " + seconds + " s", done.getAsBoolean());
    }

    /** Closes the promo popup of the first results screen (its Continue waits for that). */
    private void closePromo() {
        // Lets work that the popup posted to the UI thread run before the view tree is searched.
        d.idle(0.1f);
        PromoView p = find(d.game.getWindow().getDecorView());
        assertNotNull("promo popup", p);
        ((ViewGroup) p.getChildAt(1)).getChildAt(1).performClick();
        assertFalse(Settings.mainAd);
    }

    /**
     * Depth-first search from the given view; returns the first PromoView met, or null.
     */
    private static PromoView find(View v) {
        if (v instanceof PromoView) return (PromoView) v;
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            PromoView p = find(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    @Test
    public void freshSlotStartsLevelOneWhereTouchThrowsKnivesThatKill() {
        // Nothing is written to the preferences first, so the game starts on a fresh slot.
        d = GameDriver.start();
        d.tap(620, 320);
        // This path goes from slot select straight into level 1, without the upgrade shop that
        // play goes through.
        d.tap(65, 270);
        d.tap(35, 105);
        // Level 1 with the knife; the HUD shows tags, crystals and wave.
        assertEquals("level in play", d.screen());
        // A fresh slot starts with gun type 6, damage 9 and a 600 ms fire delay.
        assertEquals(6, Settings.gunType);
        assertEquals(9, Settings.damage);
        assertEquals(600, Settings.fireTime);
        // In drawing order: tags, crystals and the wave label.
        assertEquals(List.of("0", "3", "WAVE:1"), d.texts());
        // Enough time for the first zombie to spawn and the first tutorial to stop play.
        d.idle(1.5f);
        assertTrue("tutorial 1 stops play", d.game.tutorialStop);
        Zombie first = d.game.setEnemy.getActive().get(0);
        // The touch dismisses the tutorial and throws at once; the throw runs to its end.
        touch(MotionEvent.ACTION_DOWN, first.getX() + 20, first.getY() + 30);
        d.idle(0.05f);
        assertFalse(d.game.tutorialStop);
        assertFalse(d.game.thrown);
        // Time of the last throw; a change in this value marks the next throw.
        long shot = d.game.firingTime;
        d.runUntil(() -> d.game.thrown, 1);
        // health is private, so it is read by reflection and cast from Object to float.
        d.runUntil(() -> (float) GameDriver.field(first, "health") < 17, 1);
        // The first hit takes the knife's damage of 9 off 17, leaving 8.
        assertEquals(8f, (float) GameDriver.field(first, "health"), 0.01);
        d.runUntil(() -> d.game.firingTime != shot, 1);
        // Fire time advances only in whole updates at 30 per second. The 19th update, about 633
        // ms, is the first at or past 600.
        assertEquals(633, d.game.firingTime - shot, 1);
        // Released here because fireAtZombies begins with its own DOWN.
        touch(MotionEvent.ACTION_UP, 400, 240);
        fireAtZombies(() -> Settings.kills == 1, 5);
        assertFalse(first.isActive());
        // Each kill pays 5 tags, starting from 0.
        assertEquals(5, Settings.tagAmount);
        assertTrue(d.texts().contains("5"));
    }

    @Test
    public void reloadingAndGunLevelShortenTheFireDelay() {
        // Both levels reach the game through the preferences it reads at start.
        enterSaved(1, 0, "saveReloading1", 10, "saveKnifeLe1", 5);
        // Knife level 5 raises damage from 9 to 13 and cuts the base delay from 600 to 480.
        assertEquals(13, Settings.damage);
        assertEquals(480, Settings.fireTime);
        // Any touch on the field starts throwing, so timing the delay needs no target.
        touch(MotionEvent.ACTION_DOWN, 500, 250);
        d.idle(0.05f);
        long shot = d.game.firingTime;
        d.runUntil(() -> d.game.firingTime != shot, 1);
        // 480 - (480 / 100) * 10 * 5 = 280 ms: the ninth update (300 ms) fires.
        assertEquals(300, d.game.firingTime - shot, 1);
    }

    @Test
    public void lightningGunGrowsItsBeamAndBurnsTheZombie() {
        // Gun 4 at lightning level 2.
        enterSaved(1, 0, "saveGun1", 4, "saveLightLe1", 2);
        assertEquals(4, Settings.gunType);
        assertEquals(55, Settings.damage);
        assertEquals(285, Settings.fireTime);
        // Waits until some zombie is left of x 780 before aiming at it.
        d.runUntil(() -> leftmost() != null, 2);
        Zombie first = leftmost();
        touch(MotionEvent.ACTION_DOWN, first.getX() + 20, first.getY() + 30);
        d.idle(0.2f);
        // While the touch holds, the beam sprite has a positive width.
        assertTrue(d.game.wulf.fullLight1.getWidth() > 0);
        fireAtZombies(() -> Settings.kills == 1, 5);
        assertFalse(first.isActive());
        // fireAtZombies has lifted the finger by now, so the beam's width drops back to 0 within
        // 0.2 s.
        d.idle(0.2f);
        assertEquals(0f, d.game.wulf.fullLight1.getWidth(), 0);
    }

    @Test
    public void crystalOfAKilledZombieIsCollectedByTouchOrFades() {
        enterSaved(1, 0, "saveAccuracy1", 20);
        d.runUntil(() -> leftmost() != null, 2);
        Zombie first = leftmost();
        // Forces this zombie to drop a crystal when it dies.
        first.setCrystal(true);
        fireAtZombies(() -> !first.isActive(), 5);
        Crystal c = d.game.crystal;
        assertTrue(c.isVisible());
        // Tapped inside the crystal's image. The count goes from 3 to 4, and the crystal is moved
        // off the field to x -10000.
        d.tap(c.getX() + 10, c.getY() + 10);
        assertEquals(4, Settings.crystalAmount);
        assertEquals(1, Settings.crystalsGained);
        assertTrue(d.texts().contains("4"));
        assertEquals(-10000f, c.getX(), 0);
        // A dropped crystal left alone blinks and is gone after 120 updates.
        c.setPosition(300, 300);
        c.setVisible(true);
        // Restarts the crystal's lifetime, so the 120 updates are counted from this point.
        c.setSpawned();
        // 4.1 s is 123 updates at 30 a second, more than the 120 the crystal lasts.
        d.idle(4.1f);
        d.tap(310, 310);
        // The count stays at 4, so the tap at the crystal's old spot collected nothing.
        assertEquals(4, Settings.crystalAmount);
    }

    @Test
    public void waveSpawnsItsFormationAndZombiesAtTheWallLowerTheCastleHealth() {
        enterSaved(3, 1);
        // Waits until waveLimit is set, before the formation is checked.
        d.runUntil(() -> d.game.waveLimit, 2);
        List<Zombie> wave = new ArrayList<>(d.game.setEnemy.getActive());
        // Wave 3 brings six zombies.
        assertEquals(6, wave.size());
        boolean matches = false;
        for (int[][] f : new int[][][] { Formation.formationA, Formation.formationB, Formation.formationC, Formation.formationD,
                Formation.formationE, Formation.formationF, Formation.formationG, Formation.formationH, Formation.formationI,
                Formation.formationJ, Formation.formationK, Formation.formationL }) {
            boolean all = true;
            // Each zombie is mapped to a formation cell: rows are 55 units from y 0, and columns
            // are 55 units from x 850, wrapped into 8. For example, (960, 110) gives row 2 and
            // column 2.
            for (Zombie z : wave) all &= f[Math.round(z.getY() / 55)][Math.floorMod(Math.round((z.getX() - 850) / 55), 8)] > 0;
            // A formation counts as a match only if every zombie stands on a non-zero cell of it.
            matches |= all;
        }
        assertTrue("zombies stand in a formation", matches);
        // The green bar's width shows the castle's health and is compared once the castle has been
        // hit.
        float green = d.game.health.green.getWidth();
        d.runUntil(() -> Settings.life < 100, 20);
        assertTrue(d.game.health.green.getWidth() < green);
        // By then the leftmost zombie has reached x 180 or less.
        assertTrue(leftmost().getX() <= 180);
    }

    @Test
    public void everyTenthLevelBringsItsBossWithTheBannerAndBeatingItPaysABonus() {
        // maxSpawn here is 1 - 2 = -1, passed on as it is.
        enterSaved(10, 1 - 2, "saveAccuracy1", 300);
        // Shoots until the boss arrives, clearing the zombies that come before it.
        fireAtZombies(() -> d.game.bossSpawned, 20);
        assertTrue(d.game.incoming.isVisible());
        assertTrue(d.game.tank.getActive());
        assertFalse(d.game.robotSpawned || d.game.gruberSpawned);
        // Music type 3 is in effect while the boss is up.
        assertEquals(3, d.game.musicType);
        fireAtZombies(() -> d.game.levelCompleteScreenShown, 40);
        // Beating level 10 moves Settings.level on to 11.
        assertEquals(11, Settings.level);
        // 3 + 1 dropped by the tank + bonus (bosses beaten + 2, or + 1 under half life).
        assertEquals(4 + (Settings.life >= 50 ? 3 : 2), Settings.crystalAmount);
        closePromo();
        // Continue on the results screen, then back twice, from the upgrade shop to the main menu.
        d.tap(250, 358);
        d.back();
        d.back();
        assertEquals("main menu", d.screen());
        for (int level : new int[] { 20, 30, 160 }) {
            // maxSpawn falls with the level: 20 gives 1 - 4 = -3, 30 gives -5, and 160 gives -31.
            play(level, 1 - (int) (level * 0.2f));
            fireAtZombies(() -> d.game.bossSpawned, 20);
            assertTrue(d.game.incoming.isVisible());
            // Level 20 brings the robot, 30 brings Gruber, and 160 brings all three; level 10
            // above had the tank alone.
            assertEquals(level != 30, d.game.robotSpawned && d.game.robo.getActive());
            assertEquals(level != 20, d.game.gruberSpawned && d.game.gruber.getActive());
            assertEquals(level == 160, d.game.tank.getActive());
            // The pause button, then home in the pause menu, back to the main menu for the next
            // pass.
            d.tap(20, 20);
            d.tap(340, 110);
        }
    }

    @Test
    public void clearingTheWaveShowsResultsAddsTheBonusesAndContinuesToTheNextLevel() {
        enterSaved(3, 1, "saveAccuracy1", 20);
        d.runUntil(() -> d.game.waveLimit, 2);
        fireAtZombies(() -> d.game.setEnemy.getActive().isEmpty(), 20);
        d.runUntil(() -> d.game.levelCompleteScreenShown, 6);
        // For example, life 90 and 6 kills give (180 + 3 * 10) * 0.8 = 168 bonus tags, cast to
        // int.
        int kills = Settings.kills, life = Settings.life, bonusTags = (int) ((life * 2 + (kills / 2) * 10) * 0.8f);
        assertEquals(6, kills);
        assertEquals(4, Settings.level);
        // The next wave is saved as soon as the results show.
        assertEquals(4, save().getInt("saveWaves1", 0));
        // Each part of the bonus is shown, each scaled by 0.8, along with their total.
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("COMPLETED WAVE 3", "" + kills, life + "%", "0", "2",
                "" + (int) (life * 2 * 0.8f), "" + (int) ((kills / 2) * 10 * 0.8f), "" + bonusTags)));
        // Three crystals held, plus a bonus of 2 for no boss beaten at half life or more.
        assertEquals(5, Settings.crystalAmount);
        // Five tags a kill, plus the results bonus.
        assertEquals(kills * 5 + bonusTags, Settings.tagAmount);
        closePromo();
        d.tap(250, 358);
        assertEquals("upgrade shop", d.screen());
        // After Continue, the crystals and tags are in slot 1's saved keys.
        assertEquals(5, save().getInt("saveCrystals1", 0));
        assertEquals(kills * 5 + bonusTags, save().getInt("saveMoneys1", 0));
        d.tap(640, 415);
        assertEquals("level in play", d.screen());
        assertTrue(d.texts().contains("WAVE:4"));
        // spawnNumber is positive once the next wave has begun to spawn.
        assertTrue(d.game.spawnNumber > 0);
    }

    @Test
    public void losingTheCastleShowsGameOverWhoseRetryReplaysAndHomeLeaves() {
        enterSaved(5, 0, "saveAccuracy1", 20);
        // Two kills first, then the castle is left to fall; up to 150 s of game time is allowed.
        fireAtZombies(() -> Settings.kills >= 2, 15);
        d.runUntil(() -> "game over".equals(d.screen()), 150);
        // Tags at game over are already saved; the checks at the end show that the retry leaves
        // that value alone.
        int tags = Settings.tagAmount;
        assertEquals(5, Settings.level);
        assertEquals(5, save().getInt("saveWaves1", 0));
        assertEquals(tags, save().getInt("saveMoneys1", 0));
        // Retry on the game-over screen.
        d.tap(210, 180);
        assertEquals("level in play", d.screen());
        assertEquals(100, Settings.life);
        assertEquals(0, Settings.kills);
        assertEquals(5, Settings.level);
        // The same wave starts over, with at most one zombie spawned and every active zombie right
        // of x 400.
        assertTrue(d.game.spawnNumber <= 1);
        for (Zombie z : d.game.setEnemy.getActive()) assertTrue(z.getX() > 400);
        assertTrue(d.texts().containsAll(List.of("" + tags, "WAVE:5")));
        // 1000 damage empties the castle in one call.
        d.game.health.damageHealth(1000);
        d.runUntil(() -> "game over".equals(d.screen()), 5);
        // Home on the game-over screen.
        d.tap(480, 180);
        assertEquals("main menu", d.screen());
        assertEquals(tags, save().getInt("saveMoneys1", 0));
    }

    @Test
    public void pauseStopsPlayAndItsMenuResumesTogglesRestartsAndGoesHome() {
        enterSaved(2, 0, "saveAccuracy1", 20);
        fireAtZombies(() -> Settings.kills >= 1, 10);
        // Waits for a zombie right of x 300, so its movement can still be measured.
        d.runUntil(() -> leftmost() != null && leftmost().getX() > 300, 10);
        Zombie z = leftmost();
        // The pause button at the top left.
        d.tap(20, 20);
        assertEquals("level paused", d.screen());
        float x = z.getX();
        d.idle(1);
        // While paused, the zombie's position does not change over a second.
        assertEquals(x, z.getX(), 0);
        // The sound toggle updates Settings, the "sounds" key and the noSound icon.
        d.tap(490, 310);
        assertFalse(Settings.sounds);
        assertFalse(save().getBoolean("sounds", true));
        assertTrue(d.game.noSound.isVisible());
        // The music toggle works the same way, on the "musics" key.
        d.tap(210, 310);
        assertFalse(Settings.music);
        assertFalse(save().getBoolean("musics", true));
        // Resume; the zombie walks left again.
        d.tap(610, 110);
        assertEquals("level in play", d.screen());
        assertTrue(z.getX() < x);
        // The back key also pauses.
        d.back();
        assertEquals("level paused", d.screen());
        // Restart: the same level begins again, with no kills and fresh spawns.
        d.tap(70, 110);
        assertEquals("level in play", d.screen());
        assertEquals(0, Settings.kills);
        assertEquals(2, Settings.level);
        assertTrue(d.game.spawnNumber <= 1);
        for (Zombie y : d.game.setEnemy.getActive()) assertTrue(y.getX() > 400);
        d.back();
        d.tap(340, 110);
        assertEquals("main menu", d.screen());
    }

    @Test
    public void bearTrapsSlowSpikesKillAndMinesBlowByThemselves() {
        enterSaved(1, 0, "savBear1", 5, "saveSpike1", 5);
        d.runUntil(() -> !d.game.setEnemy.getActive().isEmpty(), 2);
        Zombie first = d.game.setEnemy.getActive().get(0);
        d.runUntil(() -> first.getX() < 690, 8);
        float x = first.getX();
        d.idle(1);
        // Near x 690 the zombie covers about 39 units in one second, checked within 3.
        assertEquals(39, x - first.getX(), 3);
        d.runUntil(() -> !first.isActive(), 20);
        // It died before reaching x 180.
        assertTrue(first.getX() > 180);
        assertTrue(Settings.kills >= 1);
        // The last spike trap is no longer active afterwards.
        assertFalse(d.game.spikes[4].getActive());
        // A mine set off by a zombie blows once; its blast (40 left, 165 below) hurts the zombies in it.
        d.runUntil(() -> d.game.setEnemy.getActive().size() >= 2, 10);
        Zombie a = d.game.setEnemy.getActive().get(0), b = d.game.setEnemy.getActive().get(1);
        // One mine is stocked and placed; makeActive's other arguments are passed as they stand.
        Settings.mineAmount = 1;
        d.game.mines.makeActive(400, 5, 0);
        // a is put on the mine and b where the blast reaches it.
        a.setPosition(400, 60);
        b.setPosition(370, 260);
        assertTrue(d.game.mines.hitTest(a.getZombie()));
        assertTrue(b.getKilled());
        // A second test on a misses, since the mine has already blown.
        assertFalse(d.game.mines.hitTest(a.getZombie()));
    }

    @Test
    public void cousinsShootZombiesByThemselvesAndFortifyRaisesTheCastle() {
        enterSaved(1, 0, "saveCousin1", 2, "saveFort1", 5);
        assertTrue(Settings.cousin1 && Settings.cousin2);
        // Fortify level 5 raises the castle's maximum health to 150.
        assertEquals(150, d.game.health.maxHealth);
        // No touches are sent, so the cousins alone make the kill.
        d.runUntil(() -> Settings.kills >= 1, 15);
    }

    @Test
    public void resultsBonusRules() {
        d = GameDriver.start();
        // Values are set directly, and showLevelComplete reads them and adds its bonuses.
        Settings.crystalAmount = 0;
        Settings.tagAmount = 0;
        Settings.kills = 7;
        Settings.life = 50;
        Settings.bossBeaten = 1;
        d.game.levelCompleteScreen.showLevelComplete();
        // One boss beaten at life 50: 0 + 1 + 2 = 3 crystals.
        assertEquals(3, Settings.crystalAmount);
        // (50 * 2 + (7 / 2) * 10) * 0.8 = (100 + 30) * 0.8 = 104; integer division drops the half
        // kill.
        assertEquals(104, Settings.tagAmount);
        d.game.levelCompleteScreen.hideLevelComplete();
        // Under half life: + 1; crystals gained in play are already counted.
        Settings.crystalsGained = 2;
        Settings.life = 49;
        d.game.levelCompleteScreen.showLevelComplete();
        assertEquals(4, Settings.crystalAmount);
        // (49 * 2 + 30) * 0.8 = 102.4, cast to 102 and added to the 104 already held.
        assertEquals(104 + 102, Settings.tagAmount);
    }

    @Test
    public void aZombieLeavingTheListLetsTheNextOneTakeItsOwnTurnThatUpdate() {
        enterSaved(3, 1);
        d.runUntil(() -> d.game.waveLimit, 2);
        List<Zombie> list = d.game.setEnemy.getActive();
        assertEquals(6, list.size());
        Zombie a = list.get(0), b = list.get(1), c = list.get(2), e = list.get(3), f = list.get(4), g = list.get(5);
        // Every zombie is parked at x 1000 first, so only the three placed below interact.
        for (Zombie z : list) z.setPosition(1000, 300);
        a.setPosition(500, 110);
        b.setPosition(600, 165);
        c.setPosition(700, 220);
        // A zombie killed outright leaves the list; the one after it still walks in that update.
        a.kill();
        float x = b.getX();
        // One update of the enemy list, about a thirtieth of a second.
        d.game.setEnemy.update(0.033f);
        assertFalse(list.contains(a));
        assertTrue(b.getX() < x);
        // Bleeding kills b; c after it still walks.
        Settings.vitalStrikeLevel = 5;
        // Leaves b 0.1 health, so the bleed started next finishes it in the coming update.
        b.Damage((float) GameDriver.field(b, "health") - 0.1f);
        b.bleed();
        x = c.getX();
        d.game.setEnemy.update(0.033f);
        assertFalse(list.contains(b));
        assertTrue(c.getX() < x);
        // Gun type 8's blast at (400, 300) kills c and f; e, out of it, does not bleed, and g is blasted.
        Settings.gunType = 8;
        // Slot 0 of the projectile pool is set up by reflection as a live blast at (400, 300).
        Sprite shot = ((Sprite[]) GameDriver.field(d.game.proj, "projectileArray"))[0];
        shot.setPosition(400, 300);
        ((Boolean[]) GameDriver.field(d.game.proj, "blastArray"))[0] = true;
        ((Sprite[]) GameDriver.field(d.game.proj, "blasted"))[0] = a.getZombie();
        // c and f are left at 0.1 health, so the blast kills them.
        c.Damage((float) GameDriver.field(c, "health") - 0.1f);
        f.Damage((float) GameDriver.field(f, "health") - 0.1f);
        c.setPosition(400, 300);
        e.setPosition(600, 300);
        f.setPosition(410, 300);
        g.setPosition(420, 300);
        float health = (float) GameDriver.field(g, "health");
        d.game.setEnemy.update(0.033f);
        // Only e and g remain, in their original order.
        assertEquals(List.of(e, g), list);
        assertFalse(e.getBleeding());
        assertTrue(g.getBleeding());
        assertTrue((float) GameDriver.field(g, "health") < health);
    }

    @Test
    public void cousinsAimAtGruberWhereItStands() {
        enterSaved(1, 0, "saveCousin1", 2);
        d.game.gruber.makeActive();
        // Gruber is moved directly, so its position is known when the cousins pick their target.
        d.game.gruber.getGruber().setPosition(600, 100);
        d.game.thor.targetBoss(d.game.tank, d.game.robo, d.game.gruber);
        d.game.odin.targetBoss(d.game.tank, d.game.robo, d.game.gruber);
        assertTrue(d.game.thor.getShooting() && d.game.odin.getShooting());
        assertEquals(600, d.game.thor.getTargetX(), 0.01);
        assertEquals(100, d.game.thor.getTargetY(), 0.01);
        assertEquals(600, d.game.odin.getTargetX(), 0.01);
        assertEquals(100, d.game.odin.getTargetY(), 0.01);
    }

    @Test
    public void aRobotAnimationThatRunsOutEndsOnItsLastFrameAndARestartHidesIt() {
        d = GameDriver.start();
        // A manager of its own, separate from the game's animations.
        AnimationManager frames = new AnimationManager();
        Entity land = frames.addAnimation(d.game.robotTexture, 8, "land00", 1, 0, 300, 200000, false, -1);
        frames.startAnimation(0);
        // At most 40 updates are allowed for the animation to run out.
        for (int i = 0; i < 40 && !frames.finishedAnimation(0); i++) frames.Update();
        assertTrue(frames.finishedAnimation(0));
        // Only the last frame, index 7 of 8, is still visible.
        assertEquals(List.of(7), shown(land));
        // Started again without a stop: one frame at a time.
        frames.startAnimation(0);
        frames.Update();
        frames.Update();
        assertEquals(1, shown(land).size());
    }

    @Test
    public void aSingleFrameAnimationHidesAndFinishesAndAFramesFirstChildIsDrawn() {
        d = GameDriver.start();
        // Slot 1 of the thrown hammer plays frame 1 alone (start 1, end 1).
        AVAnimationJames hammer = d.game.vikingThrown1;
        // The first update shows slot 1's sprite.
        hammer.update();
        assertTrue(hammer.getSprite(1, 0).isVisible());
        hammer.hideAll();
        assertFalse(hammer.getSprite(1, 0).isVisible());
        hammer.update();
        // Once the slot is marked finished, further updates do not show its sprite.
        hammer.setFinished(1);
        hammer.update();
        assertFalse(hammer.getSprite(1, 0).isVisible());
        // A frame of one child shows that child's sprite.
        Layers frame = new Layers();
        frame.addToList(new JamesKeyframe());
        AVSprite sprite = new AVSprite(0, 0, d.game.vikingTest.getTextureRegion("anim_thrownHammer"));
        frame.drawAll(new ArrayList<>(List.of(sprite)), 0, 0);
        assertTrue(sprite.isVisible());
    }

    @Test
    public void aDestroyedAnimationLeavesNoSpritesInItsGroup() {
        d = GameDriver.start();
        // The count is taken first, so the check does not depend on what the group already holds.
        int before = d.game.spriteGroup2.getChildCount();
        AVAnimationJames knife = new AVAnimationJames(R.xml.thrownweaponknife, d.game.getApplicationContext(), d.game.vikingTest, d.game.getEngine().getScene(), d.game.spriteGroup2);
        knife.addAnimation(1, 1, true, 1);
        // addAnimation adds one child to the group.
        assertEquals(before + 1, d.game.spriteGroup2.getChildCount());
        knife.destroy();
        assertEquals(before, d.game.spriteGroup2.getChildCount());
    }

    private static List<Integer> shown(Entity animation) {
        List<Integer> out = new ArrayList<>();
        // Indexes of the visible children, in child order.
        for (int i = 0; i < animation.getChildCount(); i++) if (animation.getChild(i).isVisible()) out.add(i);
        return out;
    }

    @Test
    public void onABossLevelTheSecondCousinAimsFromItsRowAndTheBeamKeepsOnlyThisFramesBosses() {
        enterSaved(10, 1 - 2, "saveGun1", 4, "saveLightLe1", 2, "saveCousin1", 2);
        fireAtZombies(() -> d.game.bossSpawned, 20);
        // The second cousin's shot at the boss heads from its own row (84, 350) to its target.
        Projectiles p = d.game.proj3;
        boolean shot = false;
        // Steps one update at a time, up to 300, so the frame in which the second cousin fires can
        // be caught.
        for (int f = 0; f < 300 && !shot; f++) {
            long last = d.game.cousin2fire;
            // A copy of the active flags, so a projectile that becomes active in this frame can be
            // told apart.
            Boolean[] before = p.projectileActive.clone();
            d.idle(1 / 30f);
            // Checked only in a frame in which cousin2fire changed.
            for (int i = 0; d.game.cousin2fire != last && i < p.amount; i++) {
                if (p.projectileActive[i] && !before[i]) {
                    // Expected heading is the unit vector from (84, 350) to the target. For a
                    // target at (384, 750): dx 300, dy 400, length 500, giving (0.6, 0.8).
                    float dx = d.game.odin.getTargetX() - 84, dy = d.game.odin.getTargetY() - 350;
                    float len = (float) Math.sqrt(dx * dx + dy * dy);
                    assertEquals(dx / len, p.projectileVectors[i].x, 0.05);
                    assertEquals(dy / len, p.projectileVectors[i].y, 0.05);
                    shot = true;
                }
            }
        }
        assertTrue("second cousin shot at the boss", shot);
        // Held on the tank, the beam's boss list holds at most the three bosses, not one per frame.
        d.runUntil(() -> d.game.tank.getTank().getX() < 700, 20);
        Sprite t = d.game.tank.getTank();
        touch(MotionEvent.ACTION_DOWN, t.getX() + 20, t.getY() + 30);
        int most = 0;
        boolean reached = false;
        for (int f = 0; f < 30; f++) {
            d.idle(0.1f);
            // Each tenth of a second, the touch follows the tank.
            touch(MotionEvent.ACTION_MOVE, t.getX() + 20, t.getY() + 30);
            most = Math.max(most, d.game.wulf.bossHitList.size());
            // Counted as reached once getClosest drops under 800.
            reached |= d.game.wulf.getClosest() < 800;
        }
        touch(MotionEvent.ACTION_UP, 400, 240);
        assertTrue("beam reached the tank", reached);
        assertTrue("bosses listed: " + most, most <= 3);
    }

    @Test
    public void fewerThanThirtyThrownProjectilesAreResetWithoutError() {
        d = GameDriver.start();
        assertEquals(6, Settings.gunType);
        // A fresh pool, separate from the game's.
        Projectiles p = new Projectiles();
        p.addBlasts(d.game.blast);
        p.addTankards(d.game.tankard);
        int children = d.game.scene.getChildCount();
        // Five projectiles are added, each as a child of the scene.
        p.addProjectiles(5, d.game.castle, 16, d.game.scene, 0, 245, null, true, d.game.wall);
        assertEquals(children + 5, d.game.scene.getChildCount());
        p.reset(d.game.scene);
        assertEquals(children, d.game.scene.getChildCount());
        // reset removes them from the scene and sets the count back to 0.
        assertEquals(0, p.amount);
    }

    @Test
    public void aLayerOfThreeKeysPosesFromItsFirstKeyAndCyclesThroughItsOwnKeys() {
        d = GameDriver.start();
        PhilLayers layer = new PhilLayers();
        for (int i = 0; i < 3; i++) layer.addToList(new PhilKeyframe());
        AVSprite sprite = new AVSprite(0, 0, d.game.vikingTest.getTextureRegion("anim_thrownHammer"));
        layer.drawAll(d.game.scene, new ArrayList<Sprite>(List.of(sprite)));
        // Four updates, one more than the layer's three keys.
        for (int i = 0; i < 4; i++) layer.update();
        assertEquals(200, sprite.getX(), 0.01);
    }
}

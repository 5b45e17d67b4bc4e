package com.sytera.zombiedefense;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.SoundPool;

import com.sytera.enemies.Zombie;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

/** Berserk (face button) and the four powers, played in level 1. */
@RunWith(RobolectricTestRunner.class)
public class PowersTest {

    /** Saved slot 1 (values by key without the slot suffix; wall fortified, tutorials seen) → shop → Continue. */
    private static GameDriver play(Object... kv) {
        SharedPreferences.Editor e = GameDriver.prefs(Settings.PREFS_NAME).edit().clear();
        e.putBoolean("slot0", true).putInt("saveFort1", 100);
        for (int t = 1; t <= 7; t++) e.putBoolean("savetutorial" + t + "1", true);
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Boolean) e.putBoolean(kv[i] + "1", (Boolean) kv[i + 1]);
            else e.putInt(kv[i] + "1", (Integer) kv[i + 1]);
        }
        e.commit();
        USED.clear();
        GameDriver d = GameDriver.start();
        d.tap(620, 320);
        d.tap(40, 110);
        d.runUntil(() -> d.game.upgradeScreen, 5);
        d.tap(640, 415);
        d.runUntil(() -> d.game.loaded, 5);
        return d;
    }

    private static final Set<Zombie> USED = new HashSet<>();

    /** A walking (non-kamikaze) zombie of the opening group, not used before, held at (x, y). */
    private static Zombie walker(GameDriver d, float x, float y) {
        Zombie[] z = new Zombie[1];
        d.runUntil(() -> {
            for (Zombie c : d.game.setEnemy.getActive()) if (!c.isKamikaze() && !USED.contains(c)) z[0] = c;
            return z[0] != null;
        }, 10);
        USED.add(z[0]);
        z[0].setPosition(x, y);
        z[0].cripple(); // held in place for 3 s, as by a crippling shot
        return z[0];
    }

    private static ShadowSoundPool pool() {
        return shadowOf((SoundPool) GameDriver.field(Sound.class, "mSoundPool"));
    }

    @Test
    public void bomberChargesThenBombsWhereReleased_unownedPowersDoNothing() {
        // fresh-slot powers (air support tier 1, the rest unowned); the power tutorial not yet seen
        GameDriver d = play("savetutorial2", false);
        VikingDefenderActivity g = d.game;
        d.idle(20);
        assertFalse(g.bomber.getCircleFull());
        d.runUntil(() -> g.bomber.getCircleFull(), 6); // 25 s - 0.1 s
        assertTrue(pool().wasResourcePlayed(R.raw.powerupsound));
        assertTrue(g.tutorialStop); // tutorial 2 stops play until the bomber is used

        d.drag(740, 430, 745, 435); // released on the button: cancelled
        assertEquals(0, Settings.bombsUsed);
        assertTrue(g.bomber.getCircleFull());

        Zombie near = walker(d, 420, 180), far = walker(d, 700, 400);
        d.drag(740, 430, 400, 200);
        assertEquals(1, Settings.bombsUsed);
        assertFalse(g.bomber.getCircleFull()); // recharging
        assertTrue(pool().wasResourcePlayed(R.raw.fireblast));
        assertTrue(near.getFired());
        assertFalse(far.getFired());
        assertFalse(g.tutorialStop);

        // grey freeze, laser and ghost buttons: dragging from them uses nothing
        d.drag(640, 430, 400, 200);
        d.drag(540, 430, 400, 200);
        d.drag(440, 430, 400, 200);
        assertEquals(0, Settings.iceUsed + Settings.lazerUsed + Settings.ghostsused);
        assertFalse(g.freeze.getTargeting() || g.lazer.lazarFiring() || g.soulCannon.isGhosting());
    }

    @Test
    public void freezeLaserAndGhostsUsedByDrag() {
        GameDriver d = play("eqsaveice", 1, "saveFreeze", 1, "eqsavelazer", 1, "saveSun", 1,
                "eqsaveGhost", 1, "saveCrystal", 1);
        VikingDefenderActivity g = d.game;
        d.idle(30); // longest tier-1 charge: ghosts 30 s - 0.1 s
        Zombie near = walker(d, 400, 200), far = walker(d, 700, 420);
        d.drag(640, 430, 400, 200);
        assertEquals(1, Settings.iceUsed);
        assertTrue(pool().wasResourcePlayed(R.raw.winterblast));
        assertTrue(near.getIced());
        assertFalse(far.getIced());

        walker(d, 400, 215);
        int kills = Settings.kills; // nothing else hurts zombies here
        d.drag(540, 430, 700, 240);
        assertEquals(1, Settings.lazerUsed);
        assertTrue(g.lazer.lazarFiring());
        // The beam's sound is stopped through Sound.streamId, so it must be started looped
        List<ShadowSoundPool.Playback> beam = pool().getResourcePlaybacks(R.raw.lazer);
        assertEquals(1, beam.size());
        assertEquals(-1, beam.get(0).loop);
        assertNotEquals(0, Sound.streamId);
        d.idle(2.5f);
        assertFalse(g.lazer.lazarFiring()); // 3 s beam
        assertTrue(Settings.kills > kills);

        Zombie inLane = walker(d, 500, 110);
        d.drag(440, 430, 400, 200);
        assertEquals(1, Settings.ghostsused);
        assertTrue(g.soulCannon.isGhosting());
        d.idle(2);
        assertTrue(inLane.getSouled());
        d.idle(1);
        assertFalse(g.soulCannon.isGhosting()); // sweep over
    }

    @Test
    public void berserkCostsACrystalUntilChargedThenIsFree() {
        GameDriver d = play("saveCrystals", 2);
        VikingDefenderActivity g = d.game;
        long fire = Settings.fireTime;
        int damage = Settings.damage;

        d.tap(20, 400); // paid: one crystal, all power rings full
        assertTrue(Settings.berserking);
        assertEquals(1, Settings.crystalAmount);
        assertEquals(fire / 2, Settings.fireTime);
        assertEquals(damage * 2, Settings.damage);
        assertTrue(g.bomber.getCircleFull());
        d.tap(20, 400); // not while berserking
        assertEquals(1, Settings.crystalAmount);
        d.idle(2.5f); // 3 s at berserk level 0
        assertFalse(Settings.berserking);
        assertEquals(fire, Settings.fireTime);
        assertEquals(damage, Settings.damage);

        d.tap(20, 400);
        d.idle(3.5f);
        assertEquals(0, Settings.crystalAmount);
        d.tap(20, 400); // no crystal, not charged: nothing
        assertFalse(Settings.berserking);
        assertEquals(2, Settings.berserksUsed);

        d.idle(20);
        assertTrue(g.berserkCover.getScaleX() < 1);
        d.runUntil(() -> g.berserkCover.getScaleX() >= 1, 4); // ring charged ~27 s after the last use
        d.tap(20, 400);
        assertTrue(Settings.berserking);
        assertEquals(3, Settings.berserksUsed);
        assertEquals(0, Settings.crystalAmount);
    }

    @Test
    public void higherTiersSetDamageCooldownAndReach() {
        GameDriver d = play("eqsaveFire", 3, "saveV2", 5, "eqsaveice", 3, "saveWinter", 5,
                "eqsaveGhost", 2, "saveCurse", 5, "eqsavelazer", 2, "saveInferno", 5);
        VikingDefenderActivity g = d.game;
        assertEquals(55, GameDriver.field(g.bomber, "damage"));        // 45 + 2n
        assertEquals(34500L, GameDriver.field(g.bomber, "cooldown"));  // 35 s - 0.1 s·n
        assertEquals(29500L, GameDriver.field(g.freeze, "cooldown"));  // 30 s - 0.1 s·n
        assertEquals(40f, GameDriver.field(g.soulCannon, "damage"));   // 30 + 2n
        assertEquals(34500L, GameDriver.field(g.soulCannon, "cooldown"));
        assertEquals(40, GameDriver.field(g.lazer, "damage"));         // 30 + 2n
        assertEquals(30500L, GameDriver.field(g.lazer, "cooldown"));

        d.tap(20, 400); // paid berserk charges every ring at once
        Zombie a = walker(d, 250, 20), b = walker(d, 750, 420);
        d.drag(640, 430, 400, 240); // tier 3 freeze: the whole screen
        assertTrue(a.getIced() && b.getIced());
        a.setPosition(300, 60);
        b.setPosition(700, 330);
        d.drag(740, 430, 400, 300); // tier 3 air strike: nine bombs over the whole field
        assertTrue(a.getFired() && b.getFired());
    }
}

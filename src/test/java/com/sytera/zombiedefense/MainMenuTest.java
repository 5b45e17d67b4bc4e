/*
 * Robolectric tests that launch the game activity through GameDriver, tap fixed screen coordinates
 * and read private fields by reflection. They check the main menu's buttons through the scene's
 * direct children, the stored preferences and the intents the activity starts. Two preference
 * counters decide what covers the menu at launch: "rated" in "AVAds" controls the rate popup, and
 * "saveadsshownn" in "vikingSave", which goes up once per launch, decides the cross-promo. So most
 * tests preset those keys before starting. Tests that close and start the driver again rely on
 * those preferences lasting from one launch to the next within the test.
 */
package com.sytera.zombiedefense;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.webkit.WebView;

import com.sytera.bradsave.SaveData;
import com.sytera.games.MoreGameActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;

/** Launch, main menu buttons, rate popup, cross-promo, exit. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Same preferences file the game writes progress, sound settings and the launch counter to, so
     * tests can preset and read them.
     */
    private static SharedPreferences save() {
        return GameDriver.prefs("vikingSave");
    }

    /**
     * With "rated" unset the rate popup appears at launch (see j4c); true keeps it off the menu.
     */
    private static void rated(boolean r) {
        GameDriver.prefs("AVAds").edit().putBoolean("rated", r).commit();
    }

    /** Past the launches that show the cross-promo (J4d), so it covers no button. */
    private static void noPromo() {
        // With 5 stored, the next launch makes it 6, which shows no ad according to the launch
        // pattern in bigAdOnlyOnSecondThirdAndFifthLaunch.
        save().edit().putInt("saveadsshownn", 5).commit();
    }

    /**
     * The name must match a field of the main menu object exactly; the value is cast to Entity, so
     * a field of another type throws ClassCastException.
     */
    private static Entity ui(GameDriver d, String name) {
        return (Entity) GameDriver.field(d.game.main, name);
    }

    /**
     * Compares by identity over direct children only, so an entity nested under another child
     * counts as not attached.
     */
    private static boolean attached(Scene scene, Object e) {
        for (int i = 0; i < scene.getChildCount(); i++) if (scene.getChild(i) == e) return true;
        return false;
    }

    /**
     * Only attachment is tested, not the entity's visible flag, so a hidden but attached entity
     * still counts as shown.
     */
    private static boolean shown(GameDriver d, String name) {
        return attached(d.game.getEngine().getScene(), ui(d, name));
    }

    /**
     * Reads a static MediaPlayer field of Sound by name.
     */
    private static MediaPlayer track(String name) {
        return (MediaPlayer) GameDriver.field(Sound.class, name);
    }

    /**
     * Each started intent is handed out once; a second call with nothing new returns null, which
     * the tests use to prove a tap started nothing.
     */
    private static Intent next(GameDriver d) {
        return shadowOf(d.game).getNextStartedActivity();
    }

    @Test
    public void j0_launchShowsSplashWhileLoadingThenMenuMusicAndCountsLaunches() {
        GameDriver d = GameDriver.start();
        assertEquals("main menu", d.screen());
        assertFalse(attached(d.game.getEngine().getScene(), GameDriver.field(d.game.pre, "back")));
        assertEquals(0, d.game.musicType);
        assertTrue(track("music").isPlaying());
        assertFalse(track("music2").isPlaying() || track("music5").isPlaying());
        // First launch: the counter goes from 0 to 1, and launch 1 shows no cross-promo.
        assertEquals(1, save().getInt("saveadsshownn", 0));
        assertFalse(shown(d, "bigAd"));
        d.close();

        // Second launch by hand, to see it before the menu: the loading runs on its own thread.
        List<Thread> loaders = new ArrayList<>();
        // Running each AsyncTask on its own thread lets setup() return while loading is still
        // going, so the splash can be seen; the list proves exactly one loading task ran.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            Thread t = new Thread(r);
            loaders.add(t);
            t.start();
        });
        ActivityController<VikingDefenderActivity> c = Robolectric.buildActivity(VikingDefenderActivity.class).setup();
        VikingDefenderActivity g = c.get();
        assertEquals(1, loaders.size());
        assertTrue(attached(g.getEngine().getScene(), GameDriver.field(g.pre, "back")));
        assertFalse(g.mainLoaded);
        // Polls up to 1200 times, each step moving the main looper 100 ms of fake time and
        // sleeping 20 ms of real time for the loader thread, which is about 24 s of real time
        // before the assertion fails.
        for (int i = 0; i < 1200 && !g.mainLoaded; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(g.mainLoaded);
        assertFalse(attached(g.getEngine().getScene(), GameDriver.field(g.pre, "back")));
        // Second launch: the counter reaches 2, a cross-promo launch, so bigAd is attached once
        // loading ends.
        assertEquals(2, save().getInt("saveadsshownn", 0));
        assertTrue(attached(g.getEngine().getScene(), GameDriver.field(g.main, "bigAd")));
    }

    @Test
    public void j1_startOpensSlotSelect() {
        GameDriver d = GameDriver.start();
        d.tap(630, 330);
        // selectGame true with mainLoaded false marks the slot screen replacing the menu.
        assertTrue(d.game.selectGame);
        assertFalse(d.game.mainLoaded);
        assertFalse(shown(d, "start"));
    }

    @Test
    public void j2j3_soundAndMusicToggleInMenuAndPauseAndHoldAfterRestart() {
        rated(true);
        noPromo();
        GameDriver d = GameDriver.start();
        // The sound toggle is at (40, 340) and music at (40, 420); each tap both flips the static
        // flag and writes it to the preferences.
        d.tap(40, 340); // sound
        d.tap(40, 420); // music
        assertFalse(Settings.sounds);
        assertFalse(Settings.music);
        assertFalse(save().getBoolean("sounds", true));
        assertFalse(save().getBoolean("musics", true));
        assertTrue(ui(d, "noSound").isVisible() && ui(d, "noMusic").isVisible());
        // Music muted means left volume 0 on the menu track.
        assertEquals(0f, shadowOf(track("music")).getLeftVolume(), 0f);
        d.close();

        d = GameDriver.start();
        assertFalse(Settings.sounds);
        assertFalse(Settings.music);
        assertTrue(ui(d, "noSound").isVisible() && ui(d, "noMusic").isVisible());
        assertEquals(0f, shadowOf(track("music")).getLeftVolume(), 0f);
        d.tap(40, 340); // sound back on

        // Pause menu: Start, new standard game in slot 1, enter it, back = pause.
        d.tap(630, 330);
        d.tap(75, 280);
        d.tap(45, 115);
        d.back();
        assertEquals("level paused", d.screen());
        assertTrue(!d.game.noSound.isVisible() && d.game.noMusic.isVisible());
        d.tap(490, 310); // sound off
        d.tap(210, 310); // music on
        assertTrue(!Settings.sounds && Settings.music);
        // The defaults passed are the opposite of the expected values, so a missing key fails the
        // check instead of passing.
        assertTrue(!save().getBoolean("sounds", true) && save().getBoolean("musics", false));
        assertTrue(d.game.noSound.isVisible() && !d.game.noMusic.isVisible());
        // Music back on restores the menu track to volume 0.5.
        assertEquals(0.5f, shadowOf(track("music")).getLeftVolume(), 0f);
        d.tap(340, 110); // home: the main menu's overlays follow
        // The home button leads back to the main menu, whose mute overlays now show the sound and
        // music states set in the pause menu.
        assertTrue(d.game.mainLoaded);
        assertTrue(ui(d, "noSound").isVisible() && !ui(d, "noMusic").isVisible());
    }

    @Test
    public void j4a_moreGamesOpensTheMoreGamesPageForThisPackage() {
        rated(true);
        GameDriver d = GameDriver.start();
        // More games button; the started intent is then used to build the page activity, whose web
        // view must have loaded a URL ending in this game's package name.
        d.tap(300, 320);
        Intent i = next(d);
        assertEquals(MoreGameActivity.class.getName(), i.getComponent().getClassName());
        MoreGameActivity more = Robolectric.buildActivity(MoreGameActivity.class, i).setup().get();
        WebView web = more.findViewById(R.id.webView);
        assertEquals("http://www.games.example/android/moregames/applist/com.sytera.zombiedefense",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void j4b_shareWritesJpegOpensChooserAndGrantsDailyReward() throws Exception {
        rated(true);
        // Slot 1 is marked used with 1000 coins, so the later shop visit shows 1000 + 300 = 1300.
        save().edit().putBoolean("slot0", true).putInt("saveMoneys1", 1000).commit();
        // The game clock starts at 1970 + 100 ms; a device's clock is well past the first day.
        SystemClock.setCurrentTimeMillis(1_700_000_000_000L);
        GameDriver d = GameDriver.start();
        // The coin badge shows while a share reward can still be earned.
        Entity badge = ui(d, "coinGain");
        assertTrue(badge.isVisible());
        d.tap(420, 420);
        Intent chooser = next(d);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/saved_images/zombiedefense/Zombiedefenseimage.jpg"));
        File jpg = new File(Environment.getExternalStorageDirectory(), "saved_images/zombiedefense/Zombiedefenseimage.jpg");
        try (FileInputStream in = new FileInputStream(jpg)) {
            // FF D8 is the JPEG start-of-image marker, so the file written is a real JPEG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        // "savesharetime" stores when the reward was granted; 300 coins wait in shareCoinAmount
        // and are not yet in tagAmount.
        long time = save().getLong("savesharetime", 0);
        assertTrue(time > 0);
        assertEquals(300, Settings.shareCoinAmount);
        assertFalse(badge.isVisible());

        d.tap(420, 420); // within 20 s: nothing
        assertNull(next(d));
        d.idle(20);
        d.tap(420, 420); // chooser again, but the day has not passed: no new reward time
        assertNotNull(next(d));
        // The stored time is unchanged, so the second share gave no reward.
        assertEquals(time, save().getLong("savesharetime", 0));

        // Credited at the next upgrade-shop visit.
        d.tap(630, 330);
        d.tap(45, 115);
        assertEquals("upgrade shop", d.screen());
        // The pending 300 is added to the 1000 balance and cleared to 0, so it cannot be credited
        // twice.
        assertEquals(1300, Settings.tagAmount);
        assertEquals(0, Settings.shareCoinAmount);
    }

    @Test
    public void j4c_ratePopupFirstMenuOfRunCancelAndOk() {
        // "rated" is left unset so the popup appears; the counter preset keeps the cross-promo
        // from covering it.
        noPromo();
        GameDriver d = GameDriver.start();
        assertTrue(shown(d, "rateBack"));
        d.tap(430, 230); // cancel
        assertFalse(shown(d, "rateBack"));
        assertNull(next(d));
        d.tap(630, 330);
        d.back(); // back to the main menu: not offered again in this run
        assertTrue(d.game.mainLoaded);
        assertFalse(shown(d, "rateBack"));
        d.close();

        // Cancel did not set "rated", so the next launch offers the popup again.
        d = GameDriver.start();
        assertTrue(shown(d, "rateBack"));
        d.tap(210, 230); // OK
        // OK starts a store intent for this game's package and records "rated" as true.
        assertEquals("market://details?id=com.sytera.zombiedefense", next(d).getDataString());
        assertTrue(GameDriver.prefs("AVAds").getBoolean("rated", false));
        assertFalse(shown(d, "rateBack"));
        d.close();

        d = GameDriver.start();
        assertFalse(shown(d, "rateBack"));
        // "times opened" counts all three launches in this test, whether or not the popup showed.
        assertEquals(3, GameDriver.prefs("AVAds").getInt("times opened", 0));
    }

    @Test
    public void j4d_crossPromoOpensStoreOrCloses() {
        rated(true);
        // Preset to 1 so this start makes it 2, a cross-promo launch.
        save().edit().putInt("saveadsshownn", 1).commit();
        GameDriver d = GameDriver.start(); // 2nd launch
        assertTrue(shown(d, "bigAd") && shown(d, "closeAd"));
        // Tapping the ad image opens the store page of another game and takes the ad and its close
        // button off the scene.
        d.tap(100, 100);
        assertEquals("market://details?id=com.sytera.stickmanstunts", next(d).getDataString());
        assertFalse(shown(d, "bigAd") || shown(d, "closeAd"));
        d.tap(100, 100); // gone: no second store page
        assertNull(next(d));
        d.close();

        d = GameDriver.start(); // 3rd launch
        assertTrue(shown(d, "bigAd"));
        // The close button at (740, 90) removes the ad without starting anything.
        d.tap(740, 90);
        assertNull(next(d));
        assertFalse(shown(d, "bigAd") || shown(d, "closeAd"));
        d.tap(630, 330); // the menu works after it
        assertTrue(d.game.selectGame);
    }

    @Test
    public void j5_backOnMainMenuSavesAndFinishes() {
        rated(true);
        save().edit().putBoolean("slot0", true).putInt("saveMoneys1", 1000).commit();
        GameDriver d = GameDriver.start();
        d.tap(630, 330);
        d.tap(45, 115); // slot 1: upgrade shop
        // Back leaves the shop for the slot screen, and the next back leaves that for the menu.
        d.back();
        d.back();
        assertTrue(d.game.mainLoaded);
        // Setting the static balance directly shows that the exit path writes Settings.tagAmount
        // to slot 1's key, not a value saved earlier.
        Settings.tagAmount = 1050; // a balance not yet saved
        d.back();
        assertTrue(d.game.isFinishing());
        // ShadowProcess records a kill of the app's own pid, so the exit both finishes the
        // activity and kills the process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(1050, save().getInt("saveMoneys1", 0));
    }

    @Test
    public void bigAdOnlyOnSecondThirdAndFifthLaunch() {
        SaveData s = new SaveData();
        StringBuilder seen = new StringBuilder();
        // Seven direct calls against empty preferences give "Y" on calls 2, 3 and 5 only, and each
        // call adds one to the counter whether or not an ad is shown.
        for (int i = 1; i <= 7; i++) seen.append(s.showBigAd(RuntimeEnvironment.getApplication()) ? 'Y' : '-');
        assertEquals("-YY-Y--", seen.toString());
        assertEquals(7, save().getInt("saveadsshownn", 0));
    }
}

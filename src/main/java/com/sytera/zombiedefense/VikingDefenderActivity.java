/*
 * Runs a landscape tower-defense game on AndEngine: one Scene holds the preloader, the menu
 * screens and the level, and boolean flags such as loaded, mainLoaded, selectGame, upgradeScreen,
 * weaponScreen and inAppScreen say which one is live. onLoadEngine sizes the camera and sets up
 * sound and saved settings. onLoadScene shows a preloader while a background task builds textures,
 * fonts, sprite batches, animations, buttons and screens, then opens the main screen on the update
 * thread. loadViking attaches a level, resetScene restarts it in place and removeViking detaches
 * it. onUpdate, registered as the scene's update handler, runs every frame: tutorials, spawning,
 * firing, boss waves, hit tests, win and loss, and back-button navigation. Pausing sets the
 * scene's ignore-update flag, which also stops onUpdate, so every path that must reach onUpdate
 * clears that flag first.
 */
package com.sytera.zombiedefense;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import asynch.AsyncTaskLoader;
import asynch.IAsyncCallback;

import com.sytera.Formations.Formation;
import com.sytera.Formations.Spawn;
import com.sytera.avactivities.AVAndEngineBase;
import com.sytera.bradsave.SaveData;
import com.sytera.defences.Mines;
import com.sytera.defences.Spike;
import com.sytera.defences.Trap;
import com.sytera.enemies.Gruber;
import com.sytera.enemies.Robot;
import com.sytera.enemies.SetEnemy;
import com.sytera.enemies.Tank;
import com.sytera.games.MoreGameActivity;
import com.sytera.miniVikings.cousin1;
import com.sytera.miniVikings.cousin2;
import com.sytera.powers.Bomber;
import com.sytera.powers.FreezeRay;
import com.sytera.powers.Lazer;
import com.sytera.powers.SoulCannon;
import com.sytera.screens.GameOverScreen;
import com.sytera.screens.InApp;
import com.sytera.screens.LevelCompleteScreen;
import com.sytera.screens.MainScreen;
import com.sytera.screens.Preloader;
import com.sytera.screens.SelectGameScreen;
import com.sytera.screens.UpgradeScreen;
import com.sytera.screens.WeaponScreen;
import com.sytera.texturemanager.TextureManager;
import com.sytera.texturemanager.TextureManager2;
import com.sytera.xmlanimator.AVAnimationJames;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import inAppPurchases.InAppClass;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.batch.SpriteGroup;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;

import tutorials.Tutorial;

public class VikingDefenderActivity extends AVAndEngineBase implements Scene.IOnAreaTouchListener, Scene.IOnSceneTouchListener, IUpdateHandler {

    /**
     * Display size in pixels, filled in onLoadEngine; onLoadScene then zooms the camera so the
     * game works in an 800 by 480 coordinate space.
     */
    float CAMERA_WIDTH;
    float CAMERA_HEIGHT;
    Scene scene;
    SmoothCamera mSmoothCamera;
    TextureManager vikingTest;
    /**
     * The five repeating atlases back the three lightning textures, the beam and the ice beam.
     * Their sizes are powers of two (32 or 64) so the regions can wrap when a beam is stretched
     * along its length.
     */
    BitmapTextureAtlas mTextureRepeating1;
    TextureRegion mLightningRepeating1;
    BitmapTextureAtlas mTextureRepeating2;
    TextureRegion mLightningRepeating2;
    BitmapTextureAtlas mTextureRepeating3;
    TextureRegion mLightningRepeating3;
    BitmapTextureAtlas mTextureRepeating4;
    TextureRegion mLazerRepeating;
    BitmapTextureAtlas mTextureRepeating5;
    TextureRegion mIceRepeating;
    AVAnimationJames vikingAnimations;
    AVAnimationJames vikingFlip;
    AVAnimationJames berserkFire;
    Sprite background;
    Wulf wulf;
    Score score;
    /**
     * Touch state shared between onSceneTouchEvent and onUpdate. firing and up gate the fire step
     * in onUpdate. Touches are set to run on the update thread, so both methods read and write
     * these fields on the same thread.
     */
    boolean firing;
    float lineDistance;
    float startX, startY;
    float newX, newY;
    float endX, endY;
    Spawn spawn;
    Formation formation;
    boolean up;
    float touchX, touchY;
    /**
     * Set once spawnNumber reaches the wave's cap. It stops further spawns, lets a boss wave
     * start, and, with no active enemies left, starts the level-complete timer.
     */
    boolean waveLimit;
    ArrayList<Sprite> spriteList;
    StrokeFont tagFont;
    BitmapTextureAtlas tagFontTexture;
    StrokeFont crystalFont2;
    BitmapTextureAtlas crystalFontTexture2;
    StrokeFont tagFont2;
    BitmapTextureAtlas tagFontTexture2;
    StrokeFont descriptionFont;
    BitmapTextureAtlas descriptionTexture;
    StrokeFont tutorialFont;
    BitmapTextureAtlas tutorialTexture;
    StrokeFont levelFont;
    BitmapTextureAtlas levelTexture;
    StrokeFont crystalFont;
    BitmapTextureAtlas crystalFontTexture;
    StrokeFont waveFont;
    BitmapTextureAtlas waveFontTexture;
    public boolean upgradeScreen;
    public boolean weaponScreen;
    Health health;
    Projectiles proj;
    Projectiles proj2;
    Projectiles proj3;
    /**
     * Both arrays hold seven slots, filled in the loading task. Later loops run up to
     * Settings.trapAmount and Settings.spikeAmount, so those counts must not exceed 7.
     */
    Spike spikes[];
    Trap traps[];
    /**
     * Frames counted since the level started. At 60 (about two seconds at the 30 fps cap) the
     * attack tutorial can show; -1 means it was shown this level and counting stops.
     */
    int counters;
    Mines mines;
    boolean gruberSpawned;
    cousin1 thor;
    cousin2 odin;
    float thorDivider;
    float odinDivider;
    /**
     * Times of the last shot by thor and odin in milliseconds. They drive both the fireTime2
     * cooldown and hiding the muzzle flash 50 ms after each shot.
     */
    long cousin1fire;
    long cousin2fire;
    Gruber gruber;
    AVAnimationJames gruberAnim;
    float xVariable, yVariable;
    AVAnimationJames tankBlast;
    AVAnimationJames robotBlast;
    AVAnimationJames blast;
    AVAnimationJames fireExplosion;
    AVAnimationJames tankard;
    AVAnimationJames shellBlast;
    AVAnimationJames poison1;
    AVAnimationJames poison2;
    AVAnimationJames poison3;
    AVAnimationJames poison4;
    AVAnimationJames poison5;
    AVAnimationJames poison6;
    AVAnimationJames poison7;
    AVAnimationJames poison8;
    AVAnimationJames vikingThrown1;
    AVAnimationJames vikingThrown2;
    AVAnimationJames vikingThrown3;
    AVAnimationJames vikingThrown4;
    Tank tank;
    Robot robo;
    TextureManager2 robotTexture;
    AVAnimationJames enemy1Anim;
    AVAnimationJames enemy2Anim;
    AVAnimationJames enemy3Anim;
    AVAnimationJames enemy4Anim;
    AVAnimationJames runnerAnim;
    AVAnimationJames kamikazeAnim;
    AVAnimationJames jetpackAnim;
    AVAnimationJames jetpack2Anim;
    AddCrystals addCrystal;
    Crystal crystal;
    SetEnemy setEnemy;
    int musicTrack;
    int spawnNumber;
    /**
     * Milliseconds to wait between regular spawns. It is re-rolled after every spawn with a random
     * plus or minus 200.
     */
    float spawnRate;
    long spawnTime;
    Lazer lazer;
    Bomber bomber;
    SoulCannon soulCannon;
    FreezeRay freeze;
    TextureManager castle;
    PressButton pause;
    /**
     * Batched sprite groups, one per texture and layer. The level attaches them in a fixed order,
     * and the berserk tint is applied to groups 2 and 3.
     */
    SpriteGroup spriteGroup;
    SpriteGroup spriteGroup2;
    SpriteGroup spriteGroup3;
    SpriteGroup spriteGroup4;
    SpriteGroup spriteGroup5;
    SpriteGroup spriteGroup6;
    /**
     * Latch that stores completeTime once the last enemy of a finished wave is gone, so the
     * two-second wait before the win sequence is measured from that moment.
     */
    boolean timed;
    boolean bossSpawned;
    boolean robotSpawned = false;
    /**
     * Holds the value setEnemy.update returned in the previous frame; spawning and boss waves only
     * go ahead while it is true.
     */
    public boolean newWave;
    Sprite pixelBack;
    TextureManager pauseScreen;
    TextureManager guns;
    public boolean loaded;
    public boolean mainLoaded;
    public boolean selectGame;
    MainScreen main;
    TextureManager mainScreen;
    TextureManager stickman;
    TextureManager mainScreenBack;
    TextureManager selectGameScreenTex;
    SelectGameScreen selectGameScreen;
    TextureManager inAppTexture;
    InApp inApp;
    public boolean inAppScreen;
    TextureManager tutorial;
    Tutorial tutorialScreen;
    UpgradeScreen upgrade;
    WeaponScreen weapon;
    PressButton home;
    public boolean homePressed;
    /**
     * Deferred back request. onKeyDown, homePressed and continuePressed only set it; onUpdate acts
     * on it at the end of the next frame, where it picks the screen to go to from the other flags.
     */
    public boolean backPressed;
    PressButton unPause;
    boolean continuePressed = false;
    PressButton reload;
    PressButton sound;
    PressButton music;
    Sprite noSound;
    Sprite noMusic;
    Sprite incoming;
    boolean showIncoming;
    TextureManager preloader;
    Preloader pre;
    public boolean tutorialShown1;
    public boolean tutorialShown2;
    public boolean tutorialShown3;
    public boolean tutorialShown4;
    public boolean tutorialShown5;
    public boolean tutorialShown6;
    public boolean tutorialShown7;
    public boolean tutorialStop;
    public boolean removeTutorial;
    /**
     * Set once when the level ends by death or by victory, so the four powers are shut down only
     * once and the cousins stop updating.
     */
    boolean stopAll = false;
    GameOverScreen gameOverScreen;
    /**
     * Marks that the level already ended. It keeps the death branch and the win branch from both
     * firing, and keeps stopLazer from undoing the win pose.
     */
    boolean gameOverShown;
    TextureManager gameoverTex;
    TextureManager upgradeTex2;
    TextureManager upgradeTex;
    LevelCompleteScreen levelCompleteScreen;
    public boolean levelCompleteScreenShown;
    TextureManager levelCompleteTex;
    /**
     * True while the victory flip animation plays. The second half of the win sequence waits for
     * it and for vikingFlip to finish.
     */
    boolean vikingFlipped = false;
    long completeTime;
    boolean berserkPressedOnce;
    Sprite berserkCover;
    /**
     * Step counter for shakeFace. It loops through 0 to 4 while berserking is on.
     */
    int shakeCount = 0;
    /**
     * Amount added to berserkCover's scale each frame once the ring is full; from 0, about ten
     * frames reach full size.
     */
    float berserkScale = 0.1f;
    PressButton face;
    SaveData saveData;
    Sprite wall;
    Sprite wall2;
    Sprite wall3;
    float animationDivider;
    AdView adWhirlAd;
    LinearLayout layout;
    View one;
    boolean adsHidden;
    long pressTime;
    /**
     * Rotates 0, 1, 2 to pick which pair of level-complete ads is shown. It advances when the
     * player leaves the level-complete screen.
     */
    int adShown = 0;
    /**
     * Public flag set outside this class. onUpdate consumes it once to start the throw or fire
     * animation of the current gun, unless the laser is firing.
     */
    public boolean ghostIt;
    /**
     * True after the first loadViking. It keeps one-time additions (blasts, tankards, bomber
     * animations) from being added again, and lets removeViking know there is something to detach.
     */
    boolean loadedOnce;
    boolean drawing;
    Sprite axeTimer;
    Sprite axeTimerBack;
    TextureRegion berserkTexture;
    BitmapTextureAtlas berserkAtlas;
    Sprite berserkBorder;
    /**
     * Eight pieces of the berserk recharge ring. Piece 0 never turns; onUpdate turns the others in
     * stages up to about 308 degrees, which closes the circle.
     */
    Sprite[] circleArray;
    float prevX = 0;
    float prevY = 200;
    int ligh = 0;
    boolean scaleIncoming;
    int scaleCount = 0;
    boolean shownQuestion = false;
    boolean firstSpawn;
    boolean secondSpawn;
    boolean thirdSpawn;
    /**
     * Target x for the wave progress axe. onUpdate moves the axe one pixel per frame toward it,
     * and each spawn pushes it further right.
     */
    float axeX;
    VikingDefenderActivity activity;
    TextureManager tankRobo;
    TextureManager back;
    /**
     * Index of the music track now playing. onResume resumes only this track, and boss waves
     * switch it to 3.
     */
    public int musicType = 0;
    boolean firstChange;
    boolean secondChange;
    public InAppClass inApps;
    /**
     * Degrees added to each moving ring piece per frame. One 44-degree stage takes about 116
     * frames, and the whole ring up to 308 degrees about 810 frames, roughly 27 seconds at the 30
     * fps cap.
     */
    float rotateSpeed = 0.3802469f;
    boolean thrown;
    boolean pressFireDone = false;
    long firingTime;
    int achievementPos;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first Back event, not auto-repeats. The scene is un-paused first
        // because onUpdate is the scene's own update handler and would not run to process
        // backPressed while the scene ignores updates.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            try {
                if (this.getEngine().getScene().isIgnoreUpdate()) {
                    this.getEngine().getScene().setIgnoreUpdate(false);
                }
                this.backPressed = true;
                return true;
            } catch (Exception e) {
                // If reading or changing the scene throws, the key goes to the default handling
                // instead.
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * ad whirl stuff
     */
    @Override
    protected void onSetContentView() {
        // Builds a full-screen LinearLayout for the banner and starts loading an ad now. Neither
        // view is added to the window yet; showAdWhirl adds them to customAdHolder later.
        super.onSetContentView();
        System.out.println("SET CONTENT VIEW");


        layout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        layout.setLayoutParams(params);

        adWhirlAd = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        adWhirlAd.loadAd(new AdRequest());


        // The banner starts out bottom-center; the position handlers below change only the
        // layout's gravity.
        layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    /**
     * Callers run on the engine's update thread, so view changes are posted to Handlers. Those
     * Handlers were created with the activity and run on its UI thread. Nothing happens when
     * Settings.ads is false.
     */
    public void addAds() {
        if (Settings.ads) {
            showAdWhirl.sendMessage(showAdWhirl.obtainMessage());
        }
    }

    public void bottomMiddleAds() {
        if (Settings.ads) {
            bottomMiddle.sendMessage(bottomMiddle.obtainMessage());
        }
    }

    /**
     * Unlike the others, removal is not gated by Settings.ads, so a banner already shown still
     * goes away after ads are turned off.
     */
    public void removeAds() {
            removeHandler.sendMessage(removeHandler.obtainMessage());
    }

    public void setAdsToTop() {
        if (Settings.ads) {
            topHandler.sendMessage(topHandler.obtainMessage());
        }
    }

    public void setAdsToBottomMiddle() {
        if (Settings.ads) {
            bottomMiddleHandler.sendMessage(bottomMiddleHandler.obtainMessage());
        }
    }

    public void setAdsToBottom() {
        if (Settings.ads) {
            bottomHandler.sendMessage(bottomHandler.obtainMessage());
        }
    }

    /**
     * The parent checks make repeated calls harmless. Android throws if a view that already has a
     * parent is added again.
     */
    private Handler showAdWhirl = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (layout.getParent() == null)
                customAdHolder.addView(layout);
            if (adWhirlAd.getParent() == null)
                layout.addView(adWhirlAd);
        }
    };
    /**
     * Gives the same gravity as bottomMiddleHandler; both put the banner at the bottom center.
     */
    private Handler bottomMiddle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        }
    };
    /**
     * Detaches the layout and the banner from each other and from the holder. Any exception is
     * ignored, so calling it with nothing attached changes nothing.
     */
    private Handler removeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                customAdHolder.removeView(layout);
                layout.removeView(adWhirlAd);
            } catch (Exception e) {
            }
        }
    };
    private Handler topHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            layout.setGravity(Gravity.TOP);
        }
    };
    private Handler bottomMiddleHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        }
    };
    private Handler bottomHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            layout.setGravity(Gravity.BOTTOM);
        }
    };

    /**
     * Creates the in-app purchase helper, which onDestroy shuts down, and then asks the base class
     * to process dynamic ads.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inApps = new InAppClass(this);
        inApps.onCreate();
        this.processDynamicAds("http://ads.example/a/ad/50004");

    }

    /**
     * Called from the pause menu's home button. Both flags are set so the back branch in onUpdate
     * goes to the main screen rather than pausing. The scene is un-paused so onUpdate runs at all.
     */
    public void homePressed() {
        if (this.getEngine().getScene().isIgnoreUpdate()) {
            this.getEngine().getScene().setIgnoreUpdate(false);
        }
        homePressed = true;
        backPressed = true;
    }

    /**
     * Called from the game-over or level-complete screen. With continuePressed set, the next
     * onUpdate resets the level and opens the upgrade screen, or the main screen if home was also
     * pressed.
     */
    public void continuePressed() {
        if (this.getEngine().getScene().isIgnoreUpdate()) {
            this.getEngine().getScene().setIgnoreUpdate(false);
        }
        continuePressed = true;
        backPressed = true;
    }

    @Override
    public Engine onLoadEngine() {

        // The camera covers the real display in pixels. onLoadScene later centers it at (400, 240)
        // and zooms by width/800. For example, a 1280 by 720 display gets zoom 1.6 and shows 800
        // by 450 game units, y from 15 to 465.
        final DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        CAMERA_HEIGHT = displaymetrics.heightPixels;
        CAMERA_WIDTH = displaymetrics.widthPixels;
        mSmoothCamera = new SmoothCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, 1000, 1000, 1);
        final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.mSmoothCamera);
        engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
        // Touch events are delivered on the update thread, so onSceneTouchEvent never runs at the
        // same time as onUpdate.
        engineOptions.getTouchOptions().setRunOnUpdateThread(true);
        // Updates are capped at 30 per second. Several timings count frames rather than
        // milliseconds, such as counters reaching 60, the ring rotation and the incoming pulse, so
        // they depend on this cap.
        LimitedFPSEngine engine = new LimitedFPSEngine(engineOptions, 30);
        Sound.getInstance();
        Sound.initSounds(this);
        saveData = new SaveData();
        saveData.loadSound(this);
        // Sound and saved preferences are set up before any scene exists. The ads flag read from
        // storage decides whether the banner helpers do anything.
        Settings.ads = saveData.checkAds(this);
        if (!Settings.music) {
            Sound.music(false);
        }
        return engine;
    }

    @Override
    public void onLoadResources() {
    }


    /**
     * Freezes the level by making the scene ignore updates. It is only set when not already set.
     */
    public void gameOver() {
        if (!this.getEngine().getScene().isIgnoreUpdate()) {
            this.getEngine().getScene().setIgnoreUpdate(true);
        }
    }

    /**
     * Only pauses a running scene, so a second press while paused adds nothing. The dim background
     * is attached first so the buttons draw over it. The buttons are registered as touch areas
     * because touch input still works while updates are ignored.
     */
    public void pauseScene() {
        if (!this.getEngine().getScene().isIgnoreUpdate()) {
            try {
                this.getEngine().getScene().setIgnoreUpdate(true);
                scene.attachChild(pixelBack);
                scene.attachChild(unPause);
                scene.registerTouchArea(unPause);
                scene.attachChild(home);
                scene.registerTouchArea(home);
                scene.attachChild(reload);
                scene.registerTouchArea(reload);
                scene.attachChild(sound);
                scene.registerTouchArea(sound);
                scene.attachChild(music);
                scene.registerTouchArea(music);
                // The main menu may have changed sound or music since these overlays were set.
                noSound.setVisible(!Settings.sounds);
                noMusic.setVisible(!Settings.music);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Reverse of pauseScene, then lets the scene update again. It is also called on paths where
     * the menu was never attached (reload, continue, home); any exception is ignored.
     */
    public void unpauseScene() {
        try {
            scene.unregisterTouchArea(unPause);
            scene.detachChild(unPause);
            scene.unregisterTouchArea(home);
            scene.detachChild(home);
            scene.unregisterTouchArea(reload);
            scene.detachChild(reload);
            scene.unregisterTouchArea(sound);
            scene.detachChild(sound);
            scene.unregisterTouchArea(music);
            scene.detachChild(music);
            scene.detachChild(pixelBack);

            this.getEngine().getScene().setIgnoreUpdate(false);
        } catch (Exception e) {
        }
    }

    @Override
    public Scene onLoadScene() {
        // Maps the 800 by 480 game space onto the screen (see onLoadEngine). activity is kept so
        // the anonymous classes below can pass this activity along.
        mSmoothCamera.setCenter(400, 240);
        mSmoothCamera.setZoomFactor(this.mEngine.getCamera().getWidth() / 800);
        activity = this;
        this.scene = new Scene();
        this.mEngine.registerUpdateHandler(new FPSLogger());
        // This class is the scene's update handler as well as its touch listener, so onUpdate
        // stops whenever the scene ignores updates.
        scene.registerUpdateHandler(this);
        scene.setOnSceneTouchListener(this);
        scene.setOnAreaTouchListener(this);
        // Only the preloader texture is loaded on this thread, so it can show while everything
        // else loads in the background task below.
        preloader = new TextureManager("gfx/preloader.png", R.xml.preloader, this.getApplicationContext(), 1024, 512);
        this.mEngine.getTextureManager().loadTexture(preloader.getTexture());
        pre = new Preloader();
        pre.addPreloader(scene, preloader);
        pre.attachPreloader();
        // loaded stays false until loadViking, so onUpdate skips all game logic while loading and
        // on the menus.
        loaded = false;
        final IAsyncCallback callback = new IAsyncCallback() {

            @Override
            public void workToDo() {

                mTextureRepeating5 = new BitmapTextureAtlas(32, 32, TextureOptions.REPEATING_BILINEAR);
                mIceRepeating = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureRepeating5, VikingDefenderActivity.this.getApplicationContext(), "gfx/iceBeam.png", 0, 0);

                mTextureRepeating4 = new BitmapTextureAtlas(32, 64, TextureOptions.REPEATING_BILINEAR);
                mLazerRepeating = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureRepeating4, VikingDefenderActivity.this.getApplicationContext(), "gfx/beam.png", 0, 0);

                mTextureRepeating1 = new BitmapTextureAtlas(64, 64, TextureOptions.REPEATING_BILINEAR);
                mLightningRepeating1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureRepeating1, VikingDefenderActivity.this.getApplicationContext(), "gfx/lightning1.png", 0, 0);

                mTextureRepeating2 = new BitmapTextureAtlas(64, 64, TextureOptions.REPEATING_BILINEAR);
                mLightningRepeating2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureRepeating2, VikingDefenderActivity.this.getApplicationContext(), "gfx/lightning2.png", 0, 0);

                mTextureRepeating3 = new BitmapTextureAtlas(64, 64, TextureOptions.REPEATING_BILINEAR);
                mLightningRepeating3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureRepeating3, VikingDefenderActivity.this.getApplicationContext(), "gfx/lightning3.png", 0, 0);
                VikingDefenderActivity.this.mEngine.getTextureManager().loadTextures(mTextureRepeating1, mTextureRepeating2, mTextureRepeating3, mTextureRepeating4, mTextureRepeating5);
                // Each stroke font gets its own 1024 by 1024 atlas. Both the font (font manager)
                // and its atlas (texture manager) must be loaded, or its text will not render.
                score = new Score();
                tagFontTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                tagFont = FontFactory.createStrokeFromAsset(tagFontTexture, VikingDefenderActivity.this.getApplicationContext(), "fonts/Woodstamp.otf", 50, true, Color.rgb(255, 206, 6), 3, Color.BLACK);
                VikingDefenderActivity.this.mEngine.getFontManager().loadFont(tagFont);
                VikingDefenderActivity.this.mEngine.getTextureManager().loadTexture(tagFontTexture);

                crystalFontTexture2 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                crystalFont2 = FontFactory.createStrokeFromAsset(crystalFontTexture2, VikingDefenderActivity.this.getApplicationContext(), "fonts/Woodstamp.otf", 50, true, Color.WHITE, 3, Color.BLACK);
                VikingDefenderActivity.this.mEngine.getFontManager().loadFont(crystalFont2);
                VikingDefenderActivity.this.mEngine.getTextureManager().loadTexture(crystalFontTexture2);

                tagFontTexture2 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                tagFont2 = FontFactory.createStrokeFromAsset(tagFontTexture2, VikingDefenderActivity.this.getApplicationContext(), "fonts/Woodstamp.otf", 50, true, Color.rgb(255, 206, 6), 3, Color.BLACK);
                VikingDefenderActivity.this.mEngine.getFontManager().loadFont(tagFont2);
                VikingDefenderActivity.this.mEngine.getTextureManager().loadTexture(tagFontTexture2);

                descriptionTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                descriptionFont = FontFactory.createStrokeFromAsset(descriptionTexture, VikingDefenderActivity.this.getApplicationContext(), "fonts/Woodstamp.otf", 35, true, Color.rgb(255, 206, 6), 0.3f, Color.BLACK);
                VikingDefenderActivity.this.mEngine.getFontManager().loadFont(descriptionFont);
                VikingDefenderActivity.this.mEngine.getTextureManager().loadTexture(descriptionTexture);

                tutorialTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                tutorialFont = FontFactory.createStrokeFromAsset(tutorialTexture, VikingDefenderActivity.this.getApplicationContext(), "fonts/Woodstamp.otf", 50, true, Color.WHITE, 0.3f, Color.BLACK);
                VikingDefenderActivity.this.mEngine.getFontManager().loadFont(tutorialFont);
                VikingDefenderActivity.this.mEngine.getTextureManager().loadTexture(tutorialTexture);

                levelTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                levelFont = FontFactory.createStrokeFromAsset(levelTexture, VikingDefenderActivity.this.getApplicationContext(), "fonts/Woodstamp.otf", 35, true, Color.rgb(0, 206, 0), 0.3f, Color.BLACK);
                VikingDefenderActivity.this.mEngine.getFontManager().loadFont(levelFont);
                VikingDefenderActivity.this.mEngine.getTextureManager().loadTexture(levelTexture);

                crystalFontTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                crystalFont = FontFactory.createStrokeFromAsset(crystalFontTexture, VikingDefenderActivity.this.getApplicationContext(), "fonts/Woodstamp.otf", 50, true, Color.rgb(197, 230, 247), 3, Color.BLACK);
                VikingDefenderActivity.this.mEngine.getFontManager().loadFont(crystalFont);
                VikingDefenderActivity.this.mEngine.getTextureManager().loadTexture(crystalFontTexture);

                waveFontTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                waveFont = FontFactory.createStrokeFromAsset(waveFontTexture, VikingDefenderActivity.this.getApplicationContext(), "fonts/Woodstamp.otf", 50, true, Color.WHITE, 3, Color.BLACK);
                VikingDefenderActivity.this.mEngine.getFontManager().loadFont(waveFont);
                VikingDefenderActivity.this.mEngine.getTextureManager().loadTexture(waveFontTexture);

                // Seven spikes and seven traps are made up front. Which of them are active is
                // decided per level by Settings.spikeAmount and Settings.trapAmount.
                spikes = new Spike[7];
                traps = new Trap[7];
                addCrystal = new AddCrystals();
                lazer = new Lazer();
                bomber = new Bomber();
                soulCannon = new SoulCannon();
                freeze = new FreezeRay();
                health = new Health();
                tank = new Tank();
                robo = new Robot();
                // Starts track musicType (0 at first) once sounds exist, and marks sounds as
                // loaded so the pause, stop and resume handlers start managing music.
                Sound.playMusic(musicType);
                Settings.soundsLoaded = true;
                spawn = new Spawn();
                spawn.setupEnemies();
                formation = new Formation();
                setEnemy = new SetEnemy();
                proj = new Projectiles();
                proj2 = new Projectiles();
                proj3 = new Projectiles();
                wulf = new Wulf();
                thor = new cousin1();
                odin = new cousin2();
                // The enemy manager gets the three projectile pools: the player's (proj) and one
                // per cousin (proj2, proj3).
                setEnemy.setProj(proj, proj2, proj3);
                // Each TextureManager pairs a sprite sheet with an XML region map, so regions can
                // be fetched by name through getTextureRegion. Every sheet is loaded into the
                // engine before its regions are drawn.
                castle = new TextureManager("gfx/castletemp.png", R.xml.castletemp, getApplicationContext(), 1024, 1024);
                tutorial = new TextureManager("gfx/tutorial.png", R.xml.tutorial, getApplicationContext(), 1024, 1024);
                inAppTexture = new TextureManager("gfx/inapp.png", R.xml.inapp, getApplicationContext(), 1024, 1024);
                pauseScreen = new TextureManager("gfx/pauseScreen.png", R.xml.pausescreen, getApplicationContext(), 1024, 1024);
                guns = new TextureManager("gfx/guns.png", R.xml.guns, getApplicationContext(), 256, 256);
                robotTexture = new TextureManager2("gfx/robotBoss.png", R.xml.robotboss, getApplicationContext(), 1024, 1024);
                vikingTest = new TextureManager("gfx/vikingtest.png", R.xml.vikingtest, getApplicationContext(), 1024, 1024);
                mEngine.getTextureManager().loadTexture(vikingTest.getTexture());
                tankRobo = new TextureManager("gfx/tankrobo.png", R.xml.tankrobo, getApplicationContext(), 1024, 1024);
                mEngine.getTextureManager().loadTexture(tankRobo.getTexture());
                mEngine.getTextureManager().loadTexture(tutorial.getTexture());
                mEngine.getTextureManager().loadTexture(robotTexture.getTexture());
                mEngine.getTextureManager().loadTexture(castle.getTexture());
                mEngine.getTextureManager().loadTexture(inAppTexture.getTexture());
                mEngine.getTextureManager().loadTexture(pauseScreen.getTexture());
                mEngine.getTextureManager().loadTexture(guns.getTexture());
                back = new TextureManager("gfx/background.png", R.xml.background, getApplicationContext(), 1024, 1024);
                mEngine.getTextureManager().loadTexture(back.getTexture());
                for (int i = 0; i < 7; i++) {
                    spikes[i] = new Spike();
                    traps[i] = new Trap();
                }
                mines = new Mines();
                Settings.gruberSpawned = false;
                Settings.crystalsGained = 0;
                Settings.kills = 0;
                spriteList = new ArrayList<Sprite>();
                firstChange = false;
                secondChange = false;
                tutorialScreen = new Tutorial();

                // Pause is ignored on the main screen, the game select screen and the upgrade
                // screen, so it only pauses a running level.
                pause = new PressButton(10, 10, castle.getTextureRegion("pause")) {

                    @Override
                    public void onSlide() {

                    }

                    @Override
                    public void onClick() {
                        if (!mainLoaded && !selectGame) {
                            if (!upgradeScreen) {
                                pauseScene();
                            }
                        }
                    }

                    @Override
                    public void onPress() {
                    }
                };

                unPause = new PressButton(600, 100, pauseScreen.getTextureRegion("close")) {

                    @Override
                    public void onSlide() {

                    }

                    @Override
                    public void onClick() {
                        unpauseScene();
                    }

                    @Override
                    public void onPress() {
                    }
                };

                home = new PressButton(330, 100, pauseScreen.getTextureRegion("home")) {

                    @Override
                    public void onSlide() {

                    }

                    @Override
                    public void onClick() {
                        homePressed();
                    }

                    @Override
                    public void onPress() {
                    }
                };

                // Toggles sound through saveSound and then shows the "no sound" overlay to match
                // Settings.sounds as it stands afterwards.
                sound = new PressButton(480, 300, pauseScreen.getTextureRegion("menu_sound")) {

                    @Override
                    public void onSlide() {

                    }

                    @Override
                    public void onClick() {
                        saveData.saveSound(activity);
                        if (!Settings.sounds) {
                            noSound.setVisible(true);
                        } else {
                            noSound.setVisible(false);
                        }
                    }

                    @Override
                    public void onPress() {

                    }
                };

                // The overlay is a child of the button, so it moves with it and is attached or
                // detached with it in pauseScene and unpauseScene.
                noSound = new Sprite(0, 0, pauseScreen.getTextureRegion("no_sound"));
                sound.attachChild(noSound);
                if (Settings.sounds) {
                    noSound.setVisible(false);
                }

                music = new PressButton(200, 300, pauseScreen.getTextureRegion("menu_music")) {

                    @Override
                    public void onSlide() {

                    }

                    @Override
                    public void onClick() {
                        saveData.saveMusic(activity);
                        if (!Settings.music) {
                            noMusic.setVisible(true);
                        } else {
                            noMusic.setVisible(false);
                        }
                    }

                    @Override
                    public void onPress() {

                    }
                };

                // The music button reuses the same "no_sound" region as its overlay.
                noMusic = new Sprite(0, 0, pauseScreen.getTextureRegion("no_sound"));
                music.attachChild(noMusic);
                if (Settings.music) {
                    noMusic.setVisible(false);
                }

                // Restarts the current level in place: resetScene restores level state without
                // detaching anything, and unpauseScene removes the menu and resumes updates.
                reload = new PressButton(60, 100, pauseScreen.getTextureRegion("reload")) {

                    @Override
                    public void onSlide() {

                    }

                    @Override
                    public void onClick() {
                        resetScene();
                        unpauseScene();
                    }

                    @Override
                    public void onPress() {

                    }
                };

                // Sound ids used elsewhere in this class: 0 for default guns, 22 for gun 2, 19 for
                // thrown guns 5 to 8, 12 for gun 4, 13 for gun 3, 24 for victory and 30 when
                // berserk is ready. Ids 1 and 2 load the same clip.
                Sound.addSound(0, R.raw.ak);
                Sound.addSound(1, R.raw.die1);
                Sound.addSound(2, R.raw.die1);
                Sound.addSound(3, R.raw.die2);
                Sound.addSound(4, R.raw.die3);
                Sound.addSound(5, R.raw.blast);
                Sound.addSound(6, R.raw.horn);
                Sound.addSound(7, R.raw.bullet0);
                Sound.addSound(8, R.raw.bullet1);
                Sound.addSound(9, R.raw.bullet2);
                Sound.addSound(10, R.raw.bullet3);
                Sound.addSound(11, R.raw.lazer);
                Sound.addSound(12, R.raw.electricity);
                Sound.addSound(13, R.raw.rpg);
                Sound.addSound(14, R.raw.berserk);
                Sound.addSound(15, R.raw.winterblast);
                Sound.addSound(16, R.raw.fireblast);
                Sound.addSound(17, R.raw.ghosts);
                Sound.addSound(18, R.raw.nooo);
                Sound.addSound(19, R.raw.swoosh);
                Sound.addSound(20, R.raw.dynamite);
                Sound.addSound(21, R.raw.tankard);
                Sound.addSound(22, R.raw.rifle);
                Sound.addSound(23, R.raw.beartrap);
                Sound.addSound(24, R.raw.victory);
                Sound.addSound(25, R.raw.sparkle);
                Sound.addSound(26, R.raw.cannon);
                Sound.addSound(27, R.raw.tank);
                Sound.addSound(28, R.raw.powerupsound);
                Sound.addSound(29, R.raw.buttonsound);
                Sound.addSound(30, R.raw.berserksound);

                // First spawn delay. Example: level 10 gives 1000 - 50 ± 200, so 750 or 1150 ms.
                // Above level 150 it is fixed at 300. After each spawn, onUpdate recomputes it
                // with a 2000 ms base.
                spawnNumber = 0;
                int random;
                if (Math.random() >= 0.5) {
                    random = 200;
                } else {
                    random = -200;
                }
                spawnRate = 1000 - (Settings.level * 5) + random;
                if (Settings.level > 150) {
                    spawnRate = 300;
                }
                spawnTime = 0;
                pressFireDone = false;
                up = true;
                firing = false;

                // Scaled by camera size over 800 and 480 and centered on the 800 by 480 space. A
                // 1280 by 720 display gives a 1280 by 720 background placed at (-240, -120). It
                // stays hidden until loadViking.
                background = new Sprite(0, 0, back.getTextureRegion("levelFloorTemp"));
                background.setSize(800 * (mEngine.getCamera().getWidth() / 800), 480 * (mEngine.getCamera().getHeight() / 480));
                background.setPosition((800 - background.getWidth()) / 2, (480 - background.getHeight()) / 2);
                scene.attachChild(background);
                background.setVisible(false);

                // Traps stand at x 680 in seven rows 60 apart (y 0 to 360); spikes, added later,
                // stand at x 200 in the same rows.
                if (Settings.traps) {
                    for (int i = 0; i < 7; i++) {
                        traps[i].addTraps(scene, castle, 680, i * 60);
                    }
                }
                if (Settings.mines) {
                    mines.addMines(scene, castle, 0, 0, setEnemy.getActive(), 50);
                }

                // Three damage stages of the castle wall. Only the first is visible at the start,
                // and onUpdate swaps them at 66% and 33% health.
                wall = new Sprite(-1, 0, castle.getTextureRegion("castleTemp0001"));
                wall2 = new Sprite(-1, 0, castle.getTextureRegion("castleTemp0002"));
                wall3 = new Sprite(-1, 0, castle.getTextureRegion("castleTemp0003"));


                axeTimer = new Sprite(580, 10, castle.getTextureRegion("timerAxe"));
                axeTimerBack = new Sprite(600, 30, castle.getTextureRegion("axeBack"));

                wall2.setVisible(false);
                wall3.setVisible(false);

                // Batches up to 14000 sprites from the vikingTest sheet. applyRotation turns about
                // the Y axis instead of Z, with back-face culling off. Setting the rotation to 180
                // later mirrors the batch left to right instead of turning it upside down.
                spriteGroup = new SpriteGroup(vikingTest.getTexture(), 14000) {
                    @Override
                    protected void applyRotation(final GL10 pGL) {
                        GLHelper.disableCulling(pGL);
                        final float rotation = this.mRotation;
                        if (rotation != 0) {
                            final float rotationCenterX = this.mRotationCenterX;
                            final float rotationCenterY = this.mRotationCenterY;

                            pGL.glRotatef(rotation, 0, 1, 0);
                        }
                    }
                };
                // Groups 5 and 6 draw the tank and robot sheet with the same Y-axis mirroring.
                // Only group 5 is set to 180 below; group 6 is left unmirrored.
                spriteGroup5 = new SpriteGroup(tankRobo.getTexture(), 100) {
                    @Override
                    protected void applyRotation(final GL10 pGL) {
                        GLHelper.disableCulling(pGL);
                        final float rotation = this.mRotation;
                        if (rotation != 0) {
                            final float rotationCenterX = this.mRotationCenterX;
                            final float rotationCenterY = this.mRotationCenterY;

                            pGL.glRotatef(rotation, 0, 1, 0);
                        }
                    }
                };
                spriteGroup6 = new SpriteGroup(tankRobo.getTexture(), 100) {
                    @Override
                    protected void applyRotation(final GL10 pGL) {
                        GLHelper.disableCulling(pGL);
                        final float rotation = this.mRotation;
                        if (rotation != 0) {
                            final float rotationCenterX = this.mRotationCenterX;
                            final float rotationCenterY = this.mRotationCenterY;

                            pGL.glRotatef(rotation, 0, 1, 0);
                        }
                    }
                };
                // Group 2 holds the thrown-weapon animations, group 3 the defender's body
                // animations and group 4 the berserk fire. Groups 2 and 3 are tinted red during
                // berserk.
                spriteGroup2 = new SpriteGroup(vikingTest.getTexture(), 200) {
                    @Override
                    protected void applyRotation(final GL10 pGL) {
                        GLHelper.disableCulling(pGL);
                        final float rotation = this.mRotation;
                        if (rotation != 0) {
                            final float rotationCenterX = this.mRotationCenterX;
                            final float rotationCenterY = this.mRotationCenterY;

                            pGL.glRotatef(rotation, 0, 1, 0);
                        }
                    }
                };
                spriteGroup3 = new SpriteGroup(vikingTest.getTexture(), 100) {
                    @Override
                    protected void applyRotation(final GL10 pGL) {
                        GLHelper.disableCulling(pGL);
                        final float rotation = this.mRotation;
                        if (rotation != 0) {
                            final float rotationCenterX = this.mRotationCenterX;
                            final float rotationCenterY = this.mRotationCenterY;

                            pGL.glRotatef(rotation, 0, 1, 0);
                        }
                    }
                };
                spriteGroup4 = new SpriteGroup(vikingTest.getTexture(), 20) {
                    @Override
                    protected void applyRotation(final GL10 pGL) {
                        GLHelper.disableCulling(pGL);
                        final float rotation = this.mRotation;
                        if (rotation != 0) {
                            final float rotationCenterX = this.mRotationCenterX;
                            final float rotationCenterY = this.mRotationCenterY;

                            pGL.glRotatef(rotation, 0, 1, 0);
                        }
                    }
                };
                animationDivider = (float) 480 / 17;

                // Two ways to start berserk, both blocked while already berserking. When the cover
                // is full (scale at least 1), it is free and resets the ring. Otherwise it costs
                // one crystal and also finishes the recharge of all four powers. Either way the
                // cover drops to 0 so the ring must refill.
                face = new PressButton(-70, -10, castle.getTextureRegion("berserkFace")) {

                    @Override
                    public void onSlide() {
                    }

                    @Override
                    public void onClick() {
                        if (tutorialShown6) {
                            removeTutorial(6);
                        }
                        if (!Settings.berserking && berserkCover.getScaleX() >= 1) {
                            for (int i = 0; i < 8; i++) {
                                circleArray[i].setRotation(0);
                            }

                            if (tutorialShown3) {
                                removeTutorial(3);
                            }
                            wulf.berserk();
                            berserkFire.startAnimation(1, 0, 6, true);
                            // Color (1, 0, 0) multiplies the sprites, which keeps only their red
                            // channel. deberserk and the win path reset the fire animation, but
                            // the tint is not changed here.
                            spriteGroup2.setColor(1, 0, 0);
                            spriteGroup3.setColor(1, 0, 0);
                            Settings.berserksUsed++;
                            berserkCover.setScale(0);
                        } else if (Settings.crystalAmount > 0 && !Settings.berserking) {
                            for (int i = 0; i < 8; i++) {
                                circleArray[i].setRotation(0);
                            }
                            Settings.crystalAmount--;
                            score.updateCrystals(-1);
                            if (tutorialShown3) {
                                removeTutorial(3);
                            }
                            bomber.finishRecharge();
                            freeze.finishRecharge();
                            lazer.finishRecharge();
                            soulCannon.finishRecharge();
                            wulf.berserk();
                            berserkFire.startAnimation(1, 0, 6, true);
                            spriteGroup2.setColor(1, 0, 0);
                            spriteGroup3.setColor(1, 0, 0);
                            Settings.berserksUsed++;

                            berserkCover.setScale(0);
                        }
                    }

                    @Override
                    public void onPress() {
                    }
                };
                // The ring pieces sit at (40, 8) inside the border and turn about their local
                // point (0, 33), so they all pivot around (40, 41) in border space, the ring's
                // center.
                berserkBorder = new Sprite(-72, -15, castle.getTextureRegion("berserkBorder"));


                circleArray = new Sprite[8];
                for (int i = 0; i < 8; i++) {
                    circleArray[i] = new Sprite(40, 8, castle.getTextureRegion("berserkcirclepiece"));
                    circleArray[i].setRotationCenter(0, 33);
                }

                for (int i = 0; i < 8; i++) {
                    berserkBorder.attachChild(circleArray[i]);
                }

                // The cover has its own 128 by 128 atlas. It is scaled about its center from 0 to
                // 1 as the recharge completes, drawn at 60% opacity over the face.
                berserkAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR);
                berserkTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(berserkAtlas, getApplicationContext(), "gfx/berserkCover.png", 0, 0);
                mEngine.getTextureManager().loadTexture(berserkAtlas);
                berserkCover = new Sprite(4, 5, berserkTexture);
                berserkCover.setAlpha(0.6f);
                berserkCover.setScaleCenter(berserkCover.getWidth() / 2, berserkCover.getHeight() / 2);
                berserkCover.setScale(0);
                berserkBorder.attachChild(berserkCover);

                // Mirrors the enemy and tank batches left to right (see applyRotation above).
                spriteGroup.setRotation(180);

                spriteGroup5.setRotation(180);

                // Each animation draws from one sheet into one batch: thrown weapons into group 2,
                // the body and flip into group 3, fire into group 4, enemies and effects into the
                // main group, the tank blast into group 5 and the robot into group 6.
                vikingThrown1 = new AVAnimationJames(R.xml.thrownweapon, getApplicationContext(), vikingTest, scene, spriteGroup2);
                vikingThrown2 = new AVAnimationJames(R.xml.thrownweaponknife, getApplicationContext(), vikingTest, scene, spriteGroup2);
                vikingThrown3 = new AVAnimationJames(R.xml.thrownweaponaxe, getApplicationContext(), vikingTest, scene, spriteGroup2);
                vikingThrown4 = new AVAnimationJames(R.xml.thrownweapontankard, getApplicationContext(), vikingTest, scene, spriteGroup2);
                vikingAnimations = new AVAnimationJames(R.xml.thrownweapon, getApplicationContext(), vikingTest, scene, spriteGroup3);
                vikingFlip = new AVAnimationJames(R.xml.vikingflip, getApplicationContext(), vikingTest, scene, spriteGroup3);
                berserkFire = new AVAnimationJames(R.xml.fire, getApplicationContext(), vikingTest, scene, spriteGroup4);
                enemy1Anim = new AVAnimationJames(R.xml.enemy1final, getApplicationContext(), vikingTest, scene, spriteGroup);
                enemy2Anim = new AVAnimationJames(R.xml.enemy2, getApplicationContext(), vikingTest, scene, spriteGroup);
                enemy3Anim = new AVAnimationJames(R.xml.enemy3, getApplicationContext(), vikingTest, scene, spriteGroup);
                enemy4Anim = new AVAnimationJames(R.xml.enemy4, getApplicationContext(), vikingTest, scene, spriteGroup);
                runnerAnim = new AVAnimationJames(R.xml.runner, getApplicationContext(), vikingTest, scene, spriteGroup);
                kamikazeAnim = new AVAnimationJames(R.xml.kamikaze, getApplicationContext(), vikingTest, scene, spriteGroup);
                jetpackAnim = new AVAnimationJames(R.xml.jetpack, getApplicationContext(), vikingTest, scene, spriteGroup);
                jetpack2Anim = new AVAnimationJames(R.xml.jetpack2, getApplicationContext(), vikingTest, scene, spriteGroup);
                gruberAnim = new AVAnimationJames(R.xml.gruber, getApplicationContext(), vikingTest, scene, spriteGroup);
                blast = new AVAnimationJames(R.xml.blast, getApplicationContext(), vikingTest, scene, spriteGroup);
                shellBlast = new AVAnimationJames(R.xml.blast, getApplicationContext(), vikingTest, scene, spriteGroup);
                fireExplosion = new AVAnimationJames(R.xml.explosion, getApplicationContext(), vikingTest, scene, spriteGroup);
                tankard = new AVAnimationJames(R.xml.tankard, getApplicationContext(), vikingTest, scene, spriteGroup);
                poison1 = new AVAnimationJames(R.xml.poison, getApplicationContext(), vikingTest, scene, spriteGroup);
                poison2 = new AVAnimationJames(R.xml.poison, getApplicationContext(), vikingTest, scene, spriteGroup);
                poison3 = new AVAnimationJames(R.xml.poison, getApplicationContext(), vikingTest, scene, spriteGroup);
                poison4 = new AVAnimationJames(R.xml.poison, getApplicationContext(), vikingTest, scene, spriteGroup);
                poison5 = new AVAnimationJames(R.xml.poison, getApplicationContext(), vikingTest, scene, spriteGroup);
                poison6 = new AVAnimationJames(R.xml.poison, getApplicationContext(), vikingTest, scene, spriteGroup);
                poison7 = new AVAnimationJames(R.xml.poison, getApplicationContext(), vikingTest, scene, spriteGroup);
                poison8 = new AVAnimationJames(R.xml.poison, getApplicationContext(), vikingTest, scene, spriteGroup);
                tankBlast = new AVAnimationJames(R.xml.tankblast, getApplicationContext(), tankRobo, scene, spriteGroup5);
                robotBlast = new AVAnimationJames(R.xml.robot, getApplicationContext(), tankRobo, scene, spriteGroup6, true);
                // Slot 1 is the only animation slot used in this class. All defender animations
                // are placed at (-5, 190), next to where wulf is added at (0, 240).
                vikingThrown1.addAnimation(1, 1, true, 1);
                vikingThrown1.setPosition(1, -5, 190);
                vikingThrown2.addAnimation(1, 1, true, 1);
                vikingThrown2.setPosition(1, -5, 190);
                vikingThrown3.addAnimation(1, 1, true, 1);
                vikingThrown3.setPosition(1, -5, 190);
                vikingThrown4.addAnimation(1, 1, true, 1);
                vikingThrown4.setPosition(1, -5, 190);
                vikingAnimations.addAnimation(0, 17, false, 3);
                vikingAnimations.setFinished(1);
                vikingAnimations.setPosition(1, -5, 190);

                vikingFlip.addAnimation(0, 49, true, 3);
                vikingFlip.setPosition(1, -5, 190);

                berserkFire.addAnimation(0, 6, true, 3);
                berserkFire.setPosition(1, -15, 160);

                vikingFlip.setFinished(1);
                berserkFire.setFinished(1);

                // Allows the first throw; it is cleared when a throw starts and set again when the
                // throw animation finishes or the laser stops.
                thrown = true;

                // The crystal starts far off-screen at x -10000 and is registered for touches so
                // it can be collected once it moves into view.
                crystal = addCrystal.setup(castle, -10000, 40, score, activity);
                scene.registerTouchArea(crystal);
                // Builds a pool of 24 enemies that share the health bar, defences, score, crystal
                // and animations. The spawner then takes the same animations and enemy manager.
                setEnemy.addEnemies(24, scene, castle, health, soulCannon, spikes, traps, mines, score, spriteList, crystal, enemy1Anim, enemy2Anim, enemy3Anim, enemy4Anim, runnerAnim, kamikazeAnim, jetpackAnim, jetpack2Anim, wulf, poison1, poison2, poison3, poison4, poison5, poison6, poison7, poison8);
                spawn.addAnims(enemy1Anim, enemy2Anim, enemy3Anim, enemy4Anim, runnerAnim, kamikazeAnim, jetpackAnim, jetpack2Anim);
                spawn.giveEnemies(setEnemy);
                gruber = new Gruber();
                gruber.addGruber(vikingTest, scene, gruberAnim, proj, proj2, proj3, health, score, shellBlast);
                tank.addTank(scene, castle, health, tankBlast, shellBlast, score);
                robo.addRobot(scene, robotTexture, health, wall, score, robotBlast);

                if (Settings.spikes) {
                    for (int i = 0; i < 7; i++) {
                        spikes[i].addSpikes(scene, castle, 200, i * 60);
                    }
                }

                addCrystal.addToScene(scene);

                // Full-screen dim backdrop for the pause menu, attached only while paused.
                pixelBack = new Sprite(0, 0, pauseScreen.getTextureRegion("menu_background"));
                pixelBack.setSize(800, 480);

                /**
                 * main screen
                 */
                mainScreen = new TextureManager("gfx/mainscreen.png", R.xml.mainscreen, getApplicationContext(), 1024, 1024);
                stickman = new TextureManager("gfx/stickad.png", R.xml.stickad, getApplicationContext(), 1024, 1024);
                mainScreenBack = new TextureManager("gfx/mainscreenback.png", R.xml.mainscreenback, getApplicationContext(), 1024, 1024);
                mEngine.getTextureManager().loadTexture(mainScreen.getTexture());
                mEngine.getTextureManager().loadTexture(stickman.getTexture());
                mEngine.getTextureManager().loadTexture(mainScreenBack.getTexture());

                selectGameScreenTex = new TextureManager("gfx/selectgame.png", R.xml.selectgame, getApplicationContext(), 1024, 1024);
                mEngine.getTextureManager().loadTexture(selectGameScreenTex.getTexture());

                upgradeTex = new TextureManager("gfx/upgradescreen1.png", R.xml.upgradescreen1, VikingDefenderActivity.this.getApplicationContext(), 1024, 1024);
                mEngine.getTextureManager().loadTexture(upgradeTex.getTexture());

                gameoverTex = new TextureManager("gfx/gameover.png", R.xml.gameover, VikingDefenderActivity.this.getApplicationContext(), 1024, 1024);
                mEngine.getTextureManager().loadTexture(gameoverTex.getTexture());

                levelCompleteTex = new TextureManager("gfx/levelcompletescreen.png", R.xml.levelcompletescreen, VikingDefenderActivity.this.getApplicationContext(), 1024, 1024);
                mEngine.getTextureManager().loadTexture(levelCompleteTex.getTexture());

                upgradeTex2 = new TextureManager("gfx/upgradesscreen2.png", R.xml.upgradesscreen2, VikingDefenderActivity.this.getApplicationContext(), 1024, 1024);
                mEngine.getTextureManager().loadTexture(upgradeTex2.getTexture());

                /**
                 * main screen
                 */
                main = new MainScreen();
                main.addMainScreen(scene, mainScreen, mainScreenBack, pauseScreen, stickman, activity, saveData);

                selectGameScreen = new SelectGameScreen();
                selectGameScreen.addScreen(scene, selectGameScreenTex, activity, saveData, descriptionFont);

                tutorialScreen.addTutorial(tutorial, tutorialFont, scene);

                inApp = new InApp();
                inApp.addInApp(scene, inAppTexture, activity, saveData);

                upgrade = new UpgradeScreen();
                gameOverScreen = new GameOverScreen();
                levelCompleteScreen = new LevelCompleteScreen();
                upgrade.addScreen(scene, upgradeTex, upgradeTex2, activity, descriptionFont, levelFont, crystalFont2, tagFont2, saveData);

                gameOverScreen.loadGameOver(scene, gameoverTex, activity);
                levelCompleteScreen.addLevelComplete(scene, levelCompleteTex, activity, crystalFont, tagFont2, crystalFont2);

                // Kept so the back branch in onUpdate can hide the weapon screen, which is reached
                // through the upgrade screen.
                weapon = upgrade.getWeapon();

                // The boss warning is scaled about its center for the pulse in onUpdate. It is
                // attached hidden by loadViking.
                incoming = new Sprite(400, 180, back.getTextureRegion("incoming"));
                incoming.setScaleCenter(incoming.getWidth() / 2, incoming.getHeight() / 2);
            }

            @Override
            public void onComplete() {
                // Removing the preloader changes the scene graph, so it is posted to the update
                // thread rather than done on the loader's callback thread.
                VikingDefenderActivity.this.mEngine.runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        pre.removePreloader(scene);
                        if (saveData.showBigAd(activity)) {
                            Settings.showAd = true;
                        }
                        main.showMain();
                    }
                });
            }
        };
        new AsyncTaskLoader().execute(callback);
        return scene;
    }

    public void showSelectGame() {
        selectGameScreen.showSelectGame();
    }

    public void showInApp() {
        inApp.showInApp();
    }

    /**
     * Starts a level on the already-built scene: it resets per-level counters and stats, picks
     * music, works out gun stats, then attaches the level's entities. The attach order sets draw
     * order, since later children draw on top.
     */
    public void loadViking() {
        Settings.mainAd = false;
        showIncoming = false;
        scaleIncoming = false;
        scaleCount = 0;
        continuePressed = false;
        for (int i = 0; i < 8; i++) {
            circleArray[i].setRotation(0);
        }
        timed = false;
        berserkPressedOnce = false;
        firstSpawn = false;
        secondSpawn = false;
        thirdSpawn = false;
        tank.reset();
        robo.reset();
        gruber.reset();
        // Math.random()*3 truncated gives 0, 1 or 2. All five tracks are paused first so only the
        // chosen one plays.
        musicTrack = (int) (Math.random() * 3);
        Sound.pauseMusic(0);
        Sound.pauseMusic(1);
        Sound.pauseMusic(2);
        Sound.pauseMusic(3);
        Sound.pauseMusic(4);
        Sound.playMusic(musicTrack);
        musicType = musicTrack;
        counters = 0;

        tutorialShown1 = false;
        tutorialShown2 = false;
        tutorialShown3 = false;
        tutorialShown4 = false;
        tutorialShown5 = false;
        tutorialShown6 = false;
        tutorialShown7 = false;
        berserkFire.startAnimation(1, 8, 9, false);
        removeAds();
        vikingFlipped = false;
        Settings.crystalsGained = 0;
        Settings.berserksUsed = 0;
        Settings.bombsUsed = 0;
        Settings.iceUsed = 0;
        Settings.ghostsused = 0;
        Settings.lazerUsed = 0;
        Settings.tanksKilled = 0;
        Settings.robotsKilled = 0;
        Settings.grubersKilled = 0;
        // Damage and fire delay grow with the gun's saved level: +10% damage and -5% delay per
        // level above 1, rounded up. Example: base 10 damage at level 3 gives 10 + ceil(2) = 12;
        // base 600 ms delay gives 600 - ceil(60) = 540.
        Settings.damage = Settings.baseGun[Settings.gunType][0] + (int) Math.ceil(Settings.baseGun[Settings.gunType][0] * ((saveData.getGunLevel(Settings.gunType) - 1) * 0.1f));
        Settings.fireTime = Settings.baseGun[Settings.gunType][1] - (int) Math.ceil(Settings.baseGun[Settings.gunType][1] * ((saveData.getGunLevel(Settings.gunType) - 1) * 0.05f));
        // Each cousin past the second cuts cousin fire delay and damage by 5%. Example: 4 gives
        // 1000 - 100 = 900 ms and (int) 9.9 = 9 damage. With 2 or fewer, the earlier values are
        // kept.
        if (Settings.cousinAmount > 2) {
            Settings.fireTime2 = (long) (1000 - 1000 * (0.05 * (Settings.cousinAmount - 2)));
            Settings.damage2 = (int) (11 - 11 * (0.05 * (Settings.cousinAmount - 2)));
        }

        stopAll = false;
        tutorialStop = false;
        // Guns 5 to 8 are thrown weapons, each with its own animation (vikingThrown1 to 4). Here
        // each is set to its resting frame; wulf is hidden for them below.
        if (Settings.gunType == 5) {
            vikingThrown1.startAnimation(1, 1, 1, false);
        } else if (Settings.gunType == 6) {
            vikingThrown2.startAnimation(1, 1, 1, false);
        } else if (Settings.gunType == 7) {
            vikingThrown3.startAnimation(1, 1, 1, false);
        } else if (Settings.gunType == 8) {
            vikingThrown4.startAnimation(1, 1, 1, false);
        }
        vikingAnimations.startAnimation(1, 18, 19, true);
        vikingFlip.startAnimation(1, 50, 51, true);
        berserkFire.startAnimation(1, 8, 9, false);

        Settings.bossBeaten = 0;
        berserkCover.setScale(0);
        spawn.clearEnemies();
        spawn.setupEnemies();
        homePressed = false;

        // Activates the first trapAmount traps; that count must be 7 or less.
        if (Settings.trapAmount > 0) {
            for (int i = 0; i < Settings.trapAmount; i++) {
                traps[i].makeActive();
            }
        }
        if (Settings.mines) {
            mines.flloyd();
        }
        scene.attachChild(wall);
        scene.attachChild(wall2);
        scene.attachChild(wall3);
        background.setVisible(true);
        scene.attachChild(spriteGroup4);

        wulf.addWulf(0, 240, castle, guns, scene, mLightningRepeating1, mLightningRepeating2, mLightningRepeating3, activity);
        wulf.equipGun(6);
        if (Settings.gunType == 5 || Settings.gunType == 6 || Settings.gunType == 7 || Settings.gunType == 8) {
            wulf.makeInvisible();
        }

        health.addHealthBar(scene, castle);
        scene.registerTouchArea(face);
        health.attachChild(face);
        health.attachChilds(berserkBorder);


        int spritesize = spriteList.size();
        for (int i = 0; i < spritesize; i++) {
            scene.attachChild(spriteList.get(i));
        }

        // Blasts, tankards and bomber animations are added only on the first load; later loads
        // reuse them.
        if (!loadedOnce) {
            proj.addBlasts(blast);
            proj.addTankards(tankard);
        }
        // The positions passed match where each shooter stands: the player pool near wulf at (0,
        // 240), the cousin pools at (84, 60) and (84, 350). onUpdate's fire calls pass the same y
        // values.
        proj.addProjectiles(30, castle, 16, scene, 0, 245, wulf.getGun(), true, wall);
        // Each cousin block is wrapped on its own, so an exception while adding one cousin skips
        // only that cousin.
        try {
            if (Settings.cousin1) {
                thor.addCousin1(84, 60, castle, guns, scene);
                thor.equipGun(0);
                proj2.addProjectiles(5, castle, 10, scene, 84, 60, wulf.getGun(), false, wall);
                thorDivider = 48;
            } else {
                thor.makeInactive(scene);
            }
        } catch (Exception e) {

        }
        try {
            if (Settings.cousin2) {
                odin.addCousin2(84, 350, castle, guns, scene);
                odin.equipGun(0);
                proj3.addProjectiles(5, castle, 10, scene, 84, 350, wulf.getGun(), false, wall);
                odinDivider = 48;
            } else {
                odin.makeInactive(scene);
            }
        } catch (Exception e) {

        }
        // Group 2 is attached only for thrown guns, and removeViking detaches it under the same
        // test, so Settings.gunType must be unchanged between the two calls.
        if (Settings.gunType == 5 || Settings.gunType == 6 || Settings.gunType == 7 || Settings.gunType == 8) {
            scene.attachChild(spriteGroup2);
        }
        scene.attachChild(spriteGroup);
        scene.attachChild(spriteGroup5);
        scene.attachChild(spriteGroup6);

        scene.attachChild(spriteGroup3);


        // Every power gets the live list of active enemies plus the three bosses, so its hits
        // reach whatever is on the field.
        lazer.addBeam(scene, castle, setEnemy.getActive(), tank, robo, gruber, 30, wulf, activity, mLazerRepeating);
        bomber.addBomber(scene, castle, setEnemy.getActive(), tank, robo, gruber, 300, fireExplosion, this);
        if (!loadedOnce) {
            bomber.addAnimations();
        }
        soulCannon.addSoul(scene, castle, setEnemy.getActive(), tank, robo, gruber, 5, 300, activity);
        freeze.addRay(scene, castle, setEnemy.getActive(), tank, robo, gruber, mIceRepeating, back);
        if (Settings.spikes) {
            for (int i = 0; i < Settings.spikeAmount; i++) {
                spikes[i].makeActive();
            }
        }
        scene.registerTouchArea(pause);
        scene.attachChild(pause);
        score.addScore(scene, castle, tagFont, crystalFont, waveFont, Settings.tagAmount, Settings.crystalAmount);
        scene.attachChild(axeTimerBack);
        scene.attachChild(axeTimer);
        axeTimer.setPosition(580, 10);
        axeX = 0;

        bomber.attachButton(scene);
        soulCannon.attachButton(scene);
        lazer.attachButton(scene);
        freeze.attachButton(scene);
        // loaded turns on the game branch of onUpdate from the next frame; the menu flags are
        // cleared so onUpdate and the back handling treat this as play.
        loadedOnce = true;
        loaded = true;
        score.updateCrystals(0);
        score.updateTags(0);
        setEnemy.resetBlood();
        weaponScreen = false;
        upgradeScreen = false;
        scene.attachChild(incoming);
        incoming.setVisible(false);

    }

    /**
     * Undoes loadViking. The animation sprites are hidden even if no level was ever loaded, but
     * detaching only happens after a first load.
     */
    public void removeViking() {

        vikingThrown1.makeInvisible();
        vikingThrown2.makeInvisible();
        vikingThrown3.makeInvisible();
        vikingThrown4.makeInvisible();
        vikingAnimations.makeInvisible();

        if (loadedOnce) {
            loaded = false;
            wulf.makeInactive();
            for (int i = 0; i < 7; i++) {
                traps[i].makeInactive();
            }
            mines.makeInactive();

            scene.detachChild(incoming);
            incoming.setVisible(false);

            scene.detachChild(wall);
            scene.detachChild(wall2);
            scene.detachChild(wall3);
            scene.detachChild(axeTimer);
            scene.detachChild(axeTimerBack);

            background.setVisible(false);
            scene.unregisterTouchArea(face);
            health.detachChilds(face);
            health.detachChilde(berserkBorder);
            health.removeHealthBar(scene, castle);

            // Detaches every enemy sprite that loadViking attached from spriteList.
            int spritesizes = spriteList.size();
            for (int i = 0; i < spritesizes; i++) {
                scene.detachChild(spriteList.get(i));
            }
            if (Settings.gunType == 5 || Settings.gunType == 6 || Settings.gunType == 7 || Settings.gunType == 8) {
                scene.detachChild(spriteGroup2);
            }
            scene.detachChild(spriteGroup3);

            scene.detachChild(spriteGroup5);
            scene.detachChild(spriteGroup6);


            scene.detachChild(spriteGroup);

            scene.detachChild(spriteGroup4);
            proj.reset(scene);
            try {
                if (Settings.cousin1) {
                    thor.makeInactive(scene);
                    proj2.reset(scene);
                }
                if (Settings.cousin2) {
                    odin.makeInactive(scene);
                    proj3.reset(scene);
                }
            } catch (Exception e) {

            }
            for (int i = 0; i < 7; i++) {
                spikes[i].makeInactive();
            }

            scene.unregisterTouchArea(pause);
            scene.detachChild(pause);

            score.removeScore(scene);
        }
    }

    @Override
    public void onLoadComplete() {

    }

    public void showUpgrade() {
        upgrade.showScreen();
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        // A requested tutorial removal is done here at the start of a frame. removeTutorial only
        // sets the flag (except for tutorial 4).
        if (removeTutorial) {
            tutorialScreen.detachTutorial();
            removeTutorial = false;
        }
        if (upgradeScreen) {
            upgrade.update();
            // The weapon tutorial is offered once on the upgrade screen, when the player has at
            // least 200 money and has gone past level 1; showTutorial saves it as seen.
            if (!saveData.getTutorial(4)) {
                if (saveData.getMoney() >= 200 && Settings.level > 1) {
                    showTutorial(4);

                }
            }
        }
        if (mainLoaded) {
            main.update();
        }
        if (tutorialShown2) {
            bomber.update();
        }
        if (loaded || upgradeScreen || weaponScreen) {
            tutorialScreen.update();
        }
        if (loaded) {

            // While a tutorial is showing, tutorialStop skips all gameplay below: spawning,
            // firing, animations and enemy updates.
            if (!tutorialStop) {
                // Pulses the boss warning. Starting at scale 1, it grows by 0.1 per frame to 1.5,
                // shrinks to 0.5 (one count), grows again and shrinks again. After the second
                // shrink, roughly 35 frames in, it hides.
                if (showIncoming) {
                    if (scaleIncoming) {
                        if (incoming.getScaleX() > 0.5f) {
                            incoming.setScale(incoming.getScaleX() - 0.1f);
                        } else {
                            scaleIncoming = false;
                            scaleCount++;
                        }
                    } else {
                        if (incoming.getScaleX() < 1.5f) {
                            incoming.setScale(incoming.getScaleX() + 0.1f);
                        } else {
                            scaleIncoming = true;
                        }
                    }
                    if (scaleCount > 1) {
                        scaleIncoming = false;
                        showIncoming = false;
                        incoming.setVisible(false);
                        scaleCount = 0;
                    }
                }
                // Level 1 uses the scripted spawns in firstSpawns; the regular spawn timer below
                // excludes level 1.
                if (Settings.level == 1) {
                    firstSpawns();
                }

                weaponScreen = false;
                upgradeScreen = false;

                // The first time the berserk cover fills, the berserk tutorial is shown and
                // berserkPressedOnce is set, so the recharge tutorial can follow after berserk is
                // used.
                if (berserkCover.getScaleX() >= 1 && !saveData.getTutorial(3)) {
                    tutorialStop = true;
                    tutorialScreen.attachBerserkTutorial();
                    tutorialShown3 = true;
                    saveData.saveTutorial(3, this);
                    berserkPressedOnce = true;

                }
                // The recharge tutorial appears after berserk has been used (cover below full) and
                // ring piece 1 has turned past 43 degrees, once per save.
                if (circleArray[1].getRotation() >= 43 && berserkCover.getScaleX() < 1 && !saveData.getTutorial(6) && berserkPressedOnce) {
                    berserkPressedOnce = false;
                    tutorialStop = true;
                    tutorialScreen.attachRechargeBerserkTutorial();
                    tutorialShown6 = true;
                    saveData.saveTutorial(6, this);
                }
                if (bomber.getCircleFull()) {
                    if (!saveData.getTutorial(2)) {

                        tutorialStop = true;
                        tutorialScreen.attachPowerTutorial();
                        tutorialShown2 = true;
                        saveData.saveTutorial(2, this);
                    }
                }
                // If the attack tutorial was already seen, counters stays at 60 and nothing
                // further happens.
                if (counters == 60) {
                    if (!saveData.getTutorial(1)) {
                        tutorialStop = true;
                        tutorialScreen.attachAttackTutorial();
                        counters = -1;
                        tutorialShown1 = true;
                        saveData.saveTutorial(1, this);
                    }
                } else if (counters != -1) {
                    counters++;
                }
                addCrystal.update();

                if (Settings.berserking) {
                    shakeFace();
                }
                // The cover only grows once ring piece 7 reaches 308 degrees and berserk is off,
                // taking about ten frames. The ready sound plays on the frame it reaches full
                // size.
                if (berserkCover.getScaleX() < 1) {
                    if (!Settings.berserking && circleArray[7].getRotation() >= 308) {
                        berserkCover.setScale(berserkCover.getScaleX() + berserkScale);
                        if (berserkCover.getScaleX() >= 1) {
                            Sound.playSound(30);
                        }
                    }
                }

                // The axe crawls one pixel per frame toward axeX, so it advances smoothly after
                // each spawn rather than jumping.
                if (axeTimer.getX() < axeX) {
                    axeTimer.setPosition(axeTimer.getX() + 1, axeTimer.getY());
                }

                // Thrown guns: a ghostIt request starts throw frames 7 to 17 unless the laser is
                // firing. When the animation finishes, it goes back to frame 1 and thrown is set
                // so the next shot can throw again.
                if (Settings.gunType == 5) {
                    if (ghostIt) {
                        ghostIt = false;
                        if (!lazer.lazarFiring()) {
                            vikingThrown1.startAnimation(1, 7, 17, false);
                        }
                    }
                    if (vikingThrown1.getFinished(1)) {
                        thrown = true;
                        vikingThrown1.startAnimation(1, 1, 1, true);

                    }
                    vikingThrown1.update();
                } else if (Settings.gunType == 6) {
                    if (ghostIt) {
                        ghostIt = false;
                        if (!lazer.lazarFiring()) {
                            vikingThrown2.startAnimation(1, 7, 17, false);
                        }
                    }
                    if (vikingThrown2.getFinished(1)) {
                        thrown = true;
                        vikingThrown2.startAnimation(1, 1, 1, true);
                    }
                    vikingThrown2.update();
                } else if (Settings.gunType == 7) {
                    if (ghostIt) {
                        ghostIt = false;
                        if (!lazer.lazarFiring()) {
                            vikingThrown3.startAnimation(1, 7, 17, false);
                        }
                    }
                    if (vikingThrown3.getFinished(1)) {
                        thrown = true;
                        vikingThrown3.startAnimation(1, 1, 1, true);
                    }
                    vikingThrown3.update();
                } else if (Settings.gunType == 8) {
                    if (ghostIt) {
                        ghostIt = false;
                        if (!lazer.lazarFiring()) {
                            vikingThrown4.startAnimation(1, 7, 17, false);
                        }
                    }
                    if (vikingThrown4.getFinished(1)) {
                        thrown = true;
                        vikingThrown4.startAnimation(1, 1, 1, true);
                    }
                    vikingThrown4.update();
                } else {
                    // Other guns hide wulf while vikingAnimations plays frames 7 to 19 and show it
                    // again when frame 9 is reached.
                    if (ghostIt) {
                        ghostIt = false;
                        if (!lazer.lazarFiring()) {
                            wulf.makeInvisible();
                            vikingAnimations.startAnimation(1, 7, 19, false);
                        }
                    }

                    if (vikingAnimations.getFrame(1) == 9) {
                        wulf.makeVisible();
                    }
                }

                vikingAnimations.update();
                vikingFlip.update();
                berserkFire.update();
                enemy1Anim.update();
                enemy2Anim.update();
                enemy3Anim.update();
                enemy4Anim.update();
                runnerAnim.update();
                kamikazeAnim.update();
                jetpackAnim.update();
                jetpack2Anim.update();
                robotBlast.update();
                tankBlast.update();
                shellBlast.update();
                gruberAnim.update();
                gruber.update();
                // The blast effect is updated only for guns 3 and 5, and the tankard only for gun
                // 8.
                if (Settings.gunType == 3 || Settings.gunType == 5) {
                    blast.update();
                }
                fireExplosion.update();
                if (Settings.gunType == 8) {
                    this.tankard.update();
                }

                poison1.update();
                poison2.update();
                poison3.update();
                poison4.update();
                poison5.update();
                poison6.update();
                poison7.update();
                poison8.update();

                crystal.update();
                robo.update();

                // A boss wave starts once per level, after the last regular spawn, while newWave
                // is true, on multiples of ten. 10 and 40 bring the tank, 20 and 50 the robot, 30
                // gruber, and 60 tank plus robot. From 70 to 150, one roll of 0 to 9 picks tank
                // plus robot (0 to 2), gruber plus robot (3 to 6) or tank plus gruber (7 to 9).
                // From 160 up, all three come. Each switches to music track 3.
                if (waveLimit && !bossSpawned && newWave && Settings.level == 10) {
                    incoming.setVisible(true);
                    showIncoming = true;
                    bossSpawned = true;
                    tank.setTank(3);
                    Sound.pauseMusic(musicType);
                    Sound.playMusic(3);
                    musicType = 3;
                } else if (waveLimit && !bossSpawned && newWave && Settings.level == 20) {
                    incoming.setVisible(true);
                    showIncoming = true;
                    bossSpawned = true;
                    robotSpawned = true;
                    robo.setRobot();
                    Sound.pauseMusic(musicType);
                    Sound.playMusic(3);
                    musicType = 3;
                } else if (waveLimit && !bossSpawned && newWave && Settings.level == 30) {
                    incoming.setVisible(true);
                    showIncoming = true;
                    bossSpawned = true;
                    gruberSpawned = true;
                    gruber.makeActive();
                    Sound.pauseMusic(musicType);
                    Sound.playMusic(3);
                    musicType = 3;
                } else if (waveLimit && !bossSpawned && newWave && Settings.level == 40) {
                    incoming.setVisible(true);
                    showIncoming = true;
                    bossSpawned = true;
                    tank.setTank(3);
                    Sound.pauseMusic(musicType);
                    Sound.playMusic(3);
                    musicType = 3;
                } else if (waveLimit && !bossSpawned && newWave && Settings.level == 50) {
                    incoming.setVisible(true);
                    showIncoming = true;
                    bossSpawned = true;
                    robotSpawned = true;
                    robo.setRobot();
                    Sound.pauseMusic(musicType);
                    Sound.playMusic(3);
                    musicType = 3;
                } else if (waveLimit && !bossSpawned && newWave && Settings.level == 60) {
                    incoming.setVisible(true);
                    showIncoming = true;
                    bossSpawned = true;
                    tank.setTank(3);
                    robotSpawned = true;
                    robo.setRobot();
                    Sound.pauseMusic(musicType);
                    Sound.playMusic(3);
                    musicType = 3;
                } else if (waveLimit && !bossSpawned && newWave && Settings.level > 60 && Settings.level % 10 == 0 && Settings.level < 160) {
                    incoming.setVisible(true);
                    showIncoming = true;
                    int i = (int) (Math.random() * 10);
                    if (i < 3) {
                        bossSpawned = true;
                        tank.setTank(3);
                        robotSpawned = true;
                        robo.setRobot();
                    } else if (i <= 6) {
                        bossSpawned = true;
                        gruberSpawned = true;
                        gruber.makeActive();
                        robotSpawned = true;
                        robo.setRobot();
                    } else {
                        bossSpawned = true;
                        tank.setTank(3);
                        gruberSpawned = true;
                        gruber.makeActive();
                    }
                    Sound.pauseMusic(musicType);
                    Sound.playMusic(3);
                    musicType = 3;
                } else if (waveLimit && !bossSpawned && newWave && Settings.level >= 160 && Settings.level % 10 == 0) {
                    incoming.setVisible(true);
                    showIncoming = true;
                    bossSpawned = true;
                    tank.setTank(3);
                    robotSpawned = true;
                    robo.setRobot();
                    gruberSpawned = true;
                    gruber.makeActive();
                    Sound.pauseMusic(musicType);
                    Sound.playMusic(3);
                    musicType = 3;
                }
                // Robot hits: the player's shots deal damage plus accuracy and cousin shots deal
                // damage2. The fist only counts while it is fired.
                if (robotSpawned) {
                    if (robo.getActive()) {
                        wulf.bossHitTest(robo.getRobot());
                        if (proj.tankHitTest(robo.getRobot())) {
                            robo.damage(Settings.damage + Settings.accuracy);
                        }
                        if (robo.getFired()) {
                            if (proj.tankHitTest(robo.getFist())) {
                                robo.damageFist(Settings.damage + Settings.accuracy);
                            }
                        }
                        if (proj2.tankHitTest(robo.getRobot())) {
                            robo.damage(Settings.damage2);
                        }
                        if (robo.getFired()) {
                            if (proj2.tankHitTest(robo.getFist())) {
                                robo.damageFist(Settings.damage2);
                            }
                        }
                        if (proj3.tankHitTest(robo.getRobot())) {
                            robo.damage(Settings.damage2);
                        }
                        if (robo.getFired()) {
                            if (proj3.tankHitTest(robo.getFist())) {
                                robo.damageFist(Settings.damage2);
                            }
                        }
                    }
                }
                if (gruberSpawned) {
                    wulf.bossHitTest(gruber.getGruber());
                }
                // bossSpawned alone drives the tank hit tests and the cousins' boss targeting, so
                // they run in every boss wave whatever was spawned. Each cousin fires at most once
                // per fireTime2 ms, and its flash hides 50 ms after the shot.
                if (bossSpawned) {
                    wulf.bossHitTest(tank.getTank());
                    if (Settings.cousin1) {
                        thor.targetBoss(tank, robo, gruber);
                        if (thor.getShooting()) {
                            if (System.currentTimeMillis() - cousin1fire > Settings.fireTime2) {
                                thor.showFlash();
                                cousin1fire = System.currentTimeMillis();
                                proj2.fire(thor.getTargetX(), thor.getTargetY(), 60);
                            }
                        }
                        if (System.currentTimeMillis() - cousin1fire > 50) {
                            thor.hideFlash();
                        }
                    }
                    if (Settings.cousin2) {
                        odin.targetBoss(tank, robo, gruber);
                        if (odin.getShooting()) {
                            if (System.currentTimeMillis() - cousin2fire > Settings.fireTime2) {
                                odin.showFlash();
                                cousin2fire = System.currentTimeMillis();
                                proj3.fire(odin.getTargetX(), odin.getTargetY(), 350);
                            }
                        }
                        if (System.currentTimeMillis() - cousin2fire > 50) {
                            odin.hideFlash();
                        }
                    }
                    if (proj.tankHitTest(tank.getTank())) {
                        tank.damage(Settings.damage + Settings.accuracy);
                    }

                    if (proj.tankHitTest(tank.getShell1())) {
                        tank.damageShell1(Settings.damage + Settings.accuracy);
                    }

                    if (proj.tankHitTest(tank.getShell2())) {
                        tank.damageShell2(Settings.damage + Settings.accuracy);
                    }
                    if (proj2.tankHitTest(tank.getTank())) {
                        tank.damage(Settings.damage2);
                    }

                    if (proj2.tankHitTest(tank.getShell1())) {
                        tank.damageShell1(Settings.damage2);
                    }

                    if (proj2.tankHitTest(tank.getShell2())) {
                        tank.damageShell2(Settings.damage2);
                    }

                    if (proj3.tankHitTest(tank.getTank())) {
                        tank.damage(Settings.damage2);
                    }

                    if (proj3.tankHitTest(tank.getShell1())) {
                        tank.damageShell1(Settings.damage2);
                    }

                    if (proj3.tankHitTest(tank.getShell2())) {
                        tank.damageShell2(Settings.damage2);
                    }
                }


                wulf.update();
                // After wulf.update, a boss also takes damage when its x is at or left of
                // wulf.getClosest() and its y exactly equals wulf.getClosestY().
                if (gruberSpawned && gruber.getGruber().getX() <= wulf.getClosest()) {
                    if (gruber.getGruber().getY() == wulf.getClosestY()) {
                        gruber.damage(Settings.damage + Settings.accuracy);
                    }
                }
                if (bossSpawned && tank.getTank().getX() <= wulf.getClosest()) {
                    if (tank.getTank().getY() == wulf.getClosestY()) {
                        tank.damage(Settings.damage + Settings.accuracy);
                    }
                }
                if (robotSpawned && robo.getRobot().getX() <= wulf.getClosest()) {
                    if (robo.getRobot().getY() == wulf.getClosestY()) {
                        robo.damage(Settings.damage + Settings.accuracy);
                    }
                }

                // Turns the ring in stages: all of pieces 1 to 7 move until piece 1 passes 44
                // degrees, then 2 to 7 until piece 2 passes 88, and so on in 44-degree steps.
                // Piece 7 ends just past 308, which fans the eight pieces into a full circle.
                if (circleArray[1].getRotation() <= 44) {
                    for (int i = 1; i < 8; i++) {
                        circleArray[i].setRotation(circleArray[i].getRotation() + rotateSpeed);
                    }
                } else if (circleArray[2].getRotation() <= 88) {
                    for (int i = 2; i < 8; i++) {
                        circleArray[i].setRotation(circleArray[i].getRotation() + rotateSpeed);
                    }
                } else if (circleArray[3].getRotation() <= 132) {
                    for (int i = 3; i < 8; i++) {
                        circleArray[i].setRotation(circleArray[i].getRotation() + rotateSpeed);
                    }
                } else if (circleArray[4].getRotation() <= 176) {
                    for (int i = 4; i < 8; i++) {
                        circleArray[i].setRotation(circleArray[i].getRotation() + rotateSpeed);
                    }
                } else if (circleArray[5].getRotation() <= 220) {
                    for (int i = 5; i < 8; i++) {
                        circleArray[i].setRotation(circleArray[i].getRotation() + rotateSpeed);
                    }
                } else if (circleArray[6].getRotation() <= 264) {
                    for (int i = 6; i < 8; i++) {
                        circleArray[i].setRotation(circleArray[i].getRotation() + rotateSpeed);
                    }
                } else if (circleArray[7].getRotation() <= 308) {
                    for (int i = 7; i < 8; i++) {
                        circleArray[i].setRotation(circleArray[i].getRotation() + rotateSpeed);
                    }
                }

                bomber.update();
                soulCannon.update();
                lazer.update();
                freeze.update();

                tank.update(pSecondsElapsed);
                // Outside boss waves, the cousins aim at the regular enemies, with the same
                // cooldown and flash timing as above.
                if (!bossSpawned) {
                    if (Settings.cousin1) {
                        thor.target(setEnemy.getActive());
                        if (thor.getShooting()) {
                            if (System.currentTimeMillis() - cousin1fire > Settings.fireTime2) {
                                thor.showFlash();
                                cousin1fire = System.currentTimeMillis();
                                proj2.fire(thor.getTargetX(), thor.getTargetY(), 60);
                            }
                        }
                        if (System.currentTimeMillis() - cousin1fire > 50) {
                            thor.hideFlash();
                        }
                    }
                    if (Settings.cousin2) {
                        odin.target(setEnemy.getActive());
                        if (odin.getShooting()) {
                            if (System.currentTimeMillis() - cousin2fire > Settings.fireTime2) {
                                cousin2fire = System.currentTimeMillis();
                                odin.showFlash();
                                proj3.fire(odin.getTargetX(), odin.getTargetY(), 350);
                            }
                        }
                        if (System.currentTimeMillis() - cousin2fire > 50) {
                            odin.hideFlash();
                        }
                    }
                }
                // Regular spawning. The wave holds maxSpawn + (int)(level * 0.2) spawns, and the
                // last is a spawnFinal. Example: maxSpawn 10 at level 12 gives 12 spawns, the 12th
                // being final. The next delay is 2000 - 5 * level ± 200, so 1740 or 2140 ms at
                // level 12, or a fixed 1250 above level 150.
                if (System.currentTimeMillis() - spawnTime > spawnRate && newWave && !waveLimit && Settings.level != 1) {
                    if (spawnNumber == Settings.maxSpawn + (int) (Settings.level * 0.2f) - 1) {
                        spawn.spawnFinal();
                    } else {
                        spawn.spawn();
                    }
                    spawnTime = System.currentTimeMillis();
                    int random;
                    if (Math.random() >= 0.5) {
                        random = 200;
                    } else {
                        random = -200;
                    }
                    spawnRate = 2000 - (Settings.level * 5) + random;
                    if (Settings.level > 150) {
                        spawnRate = 1250;
                    }
                    spawnNumber++;
                    // Each spawn pushes the axe target right by 180 / (maxSpawn + 0.3 * level)
                    // pixels from the axe's current spot. Example: maxSpawn 10 at level 10 gives
                    // about 13.8 px per spawn.
                    axeX = axeTimer.getX() + (180f / (Settings.maxSpawn + Settings.level * 0.3f));
                    if (spawnNumber >= Settings.maxSpawn + (int) (Settings.level * 0.2f)) {
                        waveLimit = true;
                    }
                } else if (System.currentTimeMillis() - spawnTime > spawnRate && !newWave && !waveLimit && Settings.level != 1) {
                    spawnTime = System.currentTimeMillis() - 600;
                }

                proj.update();
                proj2.update();
                proj3.update();
                if (Settings.cousin1 && !stopAll) {
                    thor.update();
                }
                if (Settings.cousin2 && !stopAll) {
                    odin.update();
                }
                // Fires while a touch is held (firing true and up false) and the victory flip is
                // not playing. The delay is fireTime cut by 5% per reloading level. Example: 500
                // ms with reloading 2 gives 500 - 5 * 10 = 450 ms.
                if (!vikingFlipped && firing && !up && !pressFireDone && System.currentTimeMillis() - firingTime > Settings.fireTime - ((Settings.fireTime / 100) * (Settings.reloading * 5))) {
                    if (Settings.gunType != 4 && Settings.gunType != 3 && Settings.gunType != 5 && Settings.gunType != 6 && Settings.gunType != 7 && Settings.gunType != 8 && Settings.gunType != 2) {
                        Sound.playSound(0);
                    } else if (Settings.gunType == 2) {
                        Sound.playSound(22);
                    } else if (Settings.gunType == 5 || Settings.gunType == 6 || Settings.gunType == 7 || Settings.gunType == 8) {
                        Sound.playSound(19);
                    } else if (Settings.gunType != 3) {
                        Sound.playSound(12);
                    } else {
                        Sound.playSound(13);
                    }
                    wulf.showFlash();
                    firingTime = System.currentTimeMillis();
                    // Gun 4 sends nothing through the projectile pool; it only plays its sound and
                    // flash. Thrown guns start the throw frames only if the previous throw has
                    // finished.
                    if (Settings.gunType != 4) {
                        proj.fire(touchX, touchY, 240);
                    }
                    if (Settings.gunType == 5) {
                        if (thrown) {
                            vikingThrown1.startAnimation(1, 0, 6, false);
                            thrown = false;
                        }

                    } else if (Settings.gunType == 6) {
                        if (thrown) {
                            vikingThrown2.startAnimation(1, 0, 6, false);
                            thrown = false;
                        }

                    } else if (Settings.gunType == 7) {
                        if (thrown) {
                            vikingThrown3.startAnimation(1, 0, 6, false);
                            thrown = false;
                        }
                    } else if (Settings.gunType == 8) {
                        if (thrown) {
                            vikingThrown4.startAnimation(1, 0, 6, false);
                            thrown = false;
                        }
                    }
                } else if (System.currentTimeMillis() - firingTime > 50) {
                    wulf.hideFlash();
                }
                // The enemy manager reports whether a wave is open; spawning and boss waves read
                // this in the next frame.
                newWave = setEnemy.update(pSecondsElapsed);
                for (int i = 0; i < 7; i++) {
                    spikes[i].update(pSecondsElapsed);
                }
                // All seven spikes update, since inactive ones are kept too, but only the first
                // trapAmount traps do.
                for (int i = 0; i < Settings.trapAmount; i++) {
                    traps[i].update(pSecondsElapsed);
                }
                mines.update(pSecondsElapsed);

                // On death, the powers are shut down once and input stops. The game-over screen
                // waits until bomber.gameoverExplode() reports true. Then money and crystals are
                // saved, the scene is frozen and the banner is shown.
                if (health.getDead()) {
                    if (!stopAll) {
                        lazer.deactivate();
                        freeze.deactivate();
                        soulCannon.deactivate();
                        bomber.deactivate();
                        Settings.lightningFired = false;

                        stopAll = true;
                    }
                    pressFireDone = false;
                    up = true;
                    if (!gameOverShown) {
                        if (bomber.gameoverExplode()) {
                            gameOverShown = true;
                            saveData.setMoney(Settings.tagAmount);
                            saveData.setCrystals(Settings.crystalAmount);
                            saveData.save(this.getApplicationContext());
                            gameOverShown = true;
                            gameOver();
                            gameOverScreen.showGameover();

                            addAds();
                            bottomMiddleAds();
                        }
                    }
                }
                // Wall stages swap as health drops below 66% and then 33%. Because of the else-if,
                // a drop from 70% to 20% in one frame shows wall2 on that frame and wall3 on the
                // next.
                if (health.getPercentage() < 66 && !firstChange) {
                    firstChange = true;
                    wall2.setVisible(true);
                    wall.setVisible(false);
                } else if (health.getPercentage() < 33 && !secondChange) {
                    secondChange = true;
                    wall3.setVisible(true);
                    wall2.setVisible(false);
                }

                // Starts the two-second completion timer when the wave is finished and no enemies
                // remain; in a boss wave, all three bosses must also be inactive and the game must
                // not be over.
                if (waveLimit && setEnemy.getActive().isEmpty()) {
                    if (!timed) {
                        if (bossSpawned) {
                            if (!robo.getActive() && !tank.getActive() && !gruber.getActive() && !gameOverShown) {
                                timed = true;
                                completeTime = System.currentTimeMillis();
                            }
                        } else {
                            timed = true;
                            completeTime = System.currentTimeMillis();
                        }
                    }
                }
                // Victory takes two passes. First, with the field clear and no game over, the
                // powers stop, the flip animation starts and gameOverShown is set, which blocks
                // the death branch. Then, once the flip finishes, the level is advanced and saved,
                // the scene frozen, power and pause buttons removed and the level-complete screen
                // shown.
                if (waveLimit && setEnemy.getActive().isEmpty() && System.currentTimeMillis() - completeTime >= 2000) {
                    if (bossSpawned) {
                        if (!robo.getActive() && !tank.getActive() && !gruber.getActive() && !gameOverShown) {
                            if (!stopAll) {
                                lazer.deactivate();
                                freeze.deactivate();
                                soulCannon.deactivate();
                                bomber.deactivate();
                                Settings.lightningFired = false;

                                stopAll = true;
                            }
                            lazer.deactivate();
                            freeze.deactivate();
                            soulCannon.deactivate();
                            bomber.deactivate();
                            Settings.lightningFired = false;

                            pressFireDone = false;
                            up = true;

                            gameOverShown = true;

                            Sound.playSound(24);
                            vikingFlip.startAnimation(1, 0, 49, false);
                            berserkFire.startAnimation(1, 8, 9, false);
                            vikingThrown1.startAnimation(1, 17, 19, true);
                            vikingThrown2.startAnimation(1, 17, 19, true);
                            vikingThrown3.startAnimation(1, 17, 19, true);
                            vikingThrown4.startAnimation(1, 17, 19, true);
                            wulf.makeInvisible();
                            stopLazerFiring();

                            vikingFlipped = true;
                            enemy1Anim.hideAll();
                            enemy2Anim.hideAll();
                            enemy3Anim.hideAll();
                            enemy4Anim.hideAll();
                            runnerAnim.hideAll();
                            kamikazeAnim.hideAll();
                            jetpackAnim.hideAll();
                            jetpack2Anim.hideAll();

                        } else if (vikingFlipped && vikingFlip.getFinished(1)) {
                            vikingFlipped = false;
                            Settings.level++;
                            saveData.setWave(Settings.level);
                            saveData.setMoney(Settings.tagAmount);
                            saveData.setCrystals(Settings.crystalAmount);
                            saveData.save(this.getApplicationContext());
                            gameOverShown = true;
                            gameOver();
                            bomber.removeButton(scene);
                            freeze.removeButton(scene);
                            soulCannon.removeButton(scene);
                            lazer.removeButton(scene);
                            scene.detachChild(pause);
                            scene.unregisterTouchArea(pause);

                            levelCompleteScreen.showLevelComplete();
                            levelCompleteScreenShown = true;
                            // Picks the ad pair by adShown; the same pair is removed when the
                            // player leaves the screen, and adShown then advances.
                            if (adShown == 0) {
                                showAd("levelcomplete1");
                                showAd("levelcomplete2");
                            } else if (adShown == 1) {
                                showAd("levelcomplete3");
                                showAd("levelcomplete4");
                            } else {
                                showAd("levelcomplete5");
                                showAd("levelcomplete6");
                            }
                            // The promo ad shows at most once per promoTime milliseconds, measured
                            // from the time saved with saveAdTime.
                            if (System.currentTimeMillis() - saveData.getsaveAdTime(this) >= promoTime) {
                                this.showPromoAd("promo", 0.5f, 0.5f);
                                saveData.saveAdTime(this, System.currentTimeMillis());
                            }
                            addAds();
                            setAdsToBottomMiddle();
                        }
                    } else if (!gameOverShown) {
                        if (!stopAll) {
                            lazer.deactivate();
                            freeze.deactivate();
                            soulCannon.deactivate();
                            bomber.deactivate();
                            Settings.lightningFired = false;
                            enemy1Anim.hideAll();
                            enemy2Anim.hideAll();
                            enemy3Anim.hideAll();
                            enemy4Anim.hideAll();
                            runnerAnim.hideAll();
                            kamikazeAnim.hideAll();
                            jetpackAnim.hideAll();
                            jetpack2Anim.hideAll();
                            stopAll = true;
                        }
                        lazer.deactivate();
                        freeze.deactivate();
                        soulCannon.deactivate();
                        bomber.deactivate();
                        Settings.lightningFired = false;
                        pressFireDone = false;
                        up = true;

                        gameOverShown = true;
                        stopLazerFiring();
                        Sound.playSound(24);
                        vikingFlip.startAnimation(1, 0, 49, false);
                        berserkFire.startAnimation(1, 8, 9, false);
                        vikingThrown1.startAnimation(1, 17, 19, true);
                        vikingThrown2.startAnimation(1, 17, 19, true);
                        vikingThrown3.startAnimation(1, 17, 19, true);
                        vikingThrown4.startAnimation(1, 17, 19, true);
                        wulf.makeInvisible();
                        vikingFlipped = true;
                    } else if (vikingFlipped && vikingFlip.getFinished(1)) {
                        vikingFlipped = false;
                        Settings.level++;
                        saveData.setWave(Settings.level);
                        saveData.setMoney(Settings.tagAmount);
                        saveData.setCrystals(Settings.crystalAmount);
                        saveData.save(this.getApplicationContext());
                        gameOverShown = true;
                        gameOver();
                        bomber.removeButton(scene);
                        freeze.removeButton(scene);
                        soulCannon.removeButton(scene);
                        lazer.removeButton(scene);
                        scene.detachChild(pause);
                        scene.unregisterTouchArea(pause);

                        levelCompleteScreen.showLevelComplete();
                        levelCompleteScreenShown = true;

                        if (adShown == 0) {
                            showAd("levelcomplete1");
                            showAd("levelcomplete2");
                        } else if (adShown == 1) {
                            showAd("levelcomplete3");
                            showAd("levelcomplete4");
                        } else {
                            showAd("levelcomplete5");
                            showAd("levelcomplete6");
                        }
                        if (System.currentTimeMillis() - saveData.getsaveAdTime(this) >= promoTime) {
                            this.showPromoAd("promo", 0.5f, 0.5f);
                            saveData.saveAdTime(this, System.currentTimeMillis());
                        }
                        addAds();
                        setAdsToBottomMiddle();
                    }
                }
            }
        }
        // Back handling: progress is always saved first. On the main screen the app finishes and
        // kills its process. In a level, continue or home resets and leaves; back on the
        // level-complete screen does nothing; otherwise it pauses. From the menu screens it steps
        // back one screen.
        if (backPressed) {
            saveData.setMoney(Settings.tagAmount);
            saveData.setCrystals(Settings.crystalAmount);
            saveData.save(this.getApplicationContext());
            backPressed = false;
            if (mainLoaded) {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            } else if (loaded) {
                // Leaving after game over or level complete: menus and ads are cleared, the level
                // is reset in place and its buttons removed, then removeViking detaches the rest.
                // It goes to the upgrade screen, or to the main screen if home was pressed.
                if (continuePressed) {
                    removeTutorial(1);
                    if (this.getEngine().getScene().isIgnoreUpdate()) {
                        this.getEngine().getScene().setIgnoreUpdate(false);
                    }
                    gameOverScreen.hideGameover();
                    levelCompleteScreen.hideLevelComplete();
                    levelCompleteScreenShown = false;
                    if (adShown == 0) {
                        removeAd("levelcomplete1");
                        removeAd("levelcomplete2");
                        adShown = 1;
                    } else if (adShown == 1) {
                        removeAd("levelcomplete3");
                        removeAd("levelcomplete4");
                        adShown = 2;
                    } else {
                        removeAd("levelcomplete5");
                        removeAd("levelcomplete6");
                        adShown = 0;
                    }
                    unpauseScene();
                    loaded = false;
                    resetScene();
                    bomber.removeButton(scene);
                    freeze.removeButton(scene);
                    soulCannon.removeButton(scene);
                    lazer.removeButton(scene);
                    scene.detachChild(pause);
                    scene.unregisterTouchArea(pause);
                    scene.unregisterTouchArea(face);
                    if (!homePressed) {
                        upgrade.showScreen();
                    } else {
                        main.showMain();

                        homePressed = false;
                    }
                    removeViking();
                } else if (homePressed || levelCompleteScreenShown) {
                    if (!levelCompleteScreenShown) {
                        removeTutorial(1);

                        if (this.getEngine().getScene().isIgnoreUpdate()) {
                            this.getEngine().getScene().setIgnoreUpdate(false);
                        }
                        gameOverScreen.hideGameover();
                        levelCompleteScreen.hideLevelComplete();
                        levelCompleteScreenShown = false;
                        if (adShown == 0) {
                            removeAd("levelcomplete1");
                            removeAd("levelcomplete2");
                            adShown = 1;
                        } else if (adShown == 1) {
                            removeAd("levelcomplete3");
                            removeAd("levelcomplete4");
                            adShown = 2;
                        } else {
                            removeAd("levelcomplete5");
                            removeAd("levelcomplete6");
                            adShown = 0;
                        }
                        unpauseScene();
                        loaded = false;
                        resetScene();
                        bomber.removeButton(scene);
                        freeze.removeButton(scene);
                        soulCannon.removeButton(scene);
                        lazer.removeButton(scene);
                        scene.detachChild(pause);
                        scene.unregisterTouchArea(pause);
                        scene.unregisterTouchArea(face);
                        main.showMain();
                        homePressed = false;
                        removeViking();
                    }
                } else {
                    pauseScene();
                }

            } else if (selectGame) {
                selectGame = false;
                main.showMain();
                selectGameScreen.hideSelectGame();
            } else if (upgradeScreen) {
                // Leaving the upgrade screen goes back to game select, switches to menu music
                // track 0 and saves.
                Sound.playMusic(0);
                Sound.pauseMusic(1);
                Sound.pauseMusic(2);
                Sound.pauseMusic(3);
                Sound.pauseMusic(4);
                removeTutorial(4);
                musicType = 0;
                tutorialShown5 = false;
                upgradeScreen = false;
                selectGameScreen.showSelectGame();
                upgrade.hideScreen();
                saveData.save(this);
            } else if (weaponScreen) {
                saveData.save(this);
                weaponScreen = false;
                weapon.hideWeaponScreen();
                upgrade.wepToUp();
            } else if (inAppScreen) {
                inAppScreen = false;
                inApp.hideInApp();
                upgrade.showScreen();
            }
        }
        // When a touch on the upgrade or weapon screen hid the banner, it comes back four seconds
        // after the last touch, since each touch renews pressTime.
        if (upgradeScreen || weaponScreen) {
            if (adsHidden) {
                if (System.currentTimeMillis() - pressTime >= 4000) {
                    addAds();
                    setAdsToBottom();
                    adsHidden = false;
                }
            }
        }
    }

    /**
     * Restores a level to its starting state without detaching anything: counters, tutorial flags,
     * stats, bosses, powers, score, health, walls, spawn timing and defences. It also saves,
     * removes the banner and un-pauses. setEnemy.reset runs last.
     */
    public void resetScene() {


        scaleIncoming = false;
        scaleCount = 0;
        showIncoming = false;
        incoming.setVisible(false);
        continuePressed = false;
        for (int i = 0; i < 8; i++) {
            circleArray[i].setRotation(0);
        }
        timed = false;
        berserkPressedOnce = false;
        counters = 0;

        tutorialShown1 = false;
        tutorialShown2 = false;
        tutorialShown3 = false;
        tutorialShown4 = false;
        tutorialShown5 = false;
        tutorialShown6 = false;
        tutorialShown7 = false;
        berserkFire.startAnimation(1, 8, 9, false);
        setEnemy.resetBlood();
        vikingFlipped = false;
        saveData.save(this);
        removeAds();
        stopAll = false;

        Settings.bossBeaten = 0;
        Settings.bombsUsed = 0;
        Settings.iceUsed = 0;
        Settings.ghostsused = 0;
        Settings.lazerUsed = 0;
        Settings.tanksKilled = 0;
        Settings.robotsKilled = 0;
        Settings.grubersKilled = 0;
        Settings.berserksUsed = 0;
        berserkCover.setScale(0);
        gameOverShown = false;
        axeTimer.setPosition(580, 10);
        axeX = 0;
        if (this.getEngine().getScene().isIgnoreUpdate()) {
            this.getEngine().getScene().setIgnoreUpdate(false);
        }

        wulf.deberserk();
        tank.reset();
        robo.reset();
        gruber.reset();
        bomber.reset();
        freeze.reset();
        soulCannon.reset();
        lazer.reset();
        // Moves the crystal to x 10000, off the 800-wide field, until it is placed again.
        crystal.setPosition(10000, 0);
        waveLimit = false;
        score.reset();
        health.reset();
        bossSpawned = false;
        robotSpawned = false;
        gruberSpawned = false;
        thrown = false;
        ligh = 0;
        yVariable = 0;
        xVariable = 0;
        Settings.crystalsGained = 0;
        Settings.kills = 0;
        firstChange = false;
        secondChange = false;

        spawnNumber = 0;
        int random;
        if (Math.random() >= 0.5) {
            random = 200;
        } else {
            random = -200;
        }
        // Same first-spawn delay as in the loading task: 1000 - 5 * level ± 200, or 300 above
        // level 150.
        spawnRate = 1000 - (Settings.level * 5) + random;
        if (Settings.level > 150) {
            spawnRate = 300;
        }
        spawnTime = 0;
        pressFireDone = false;
        up = true;
        firing = false;

        if (Settings.trapAmount > 0) {
            for (int i = 0; i < Settings.trapAmount; i++) {
                traps[i].makeActive();
            }
        }
        if (Settings.mines) {
            mines.flloyd();
            mines.reset();
        }

        wall2.setVisible(false);
        wall3.setVisible(false);
        wall.setVisible(true);

        if (Settings.gunType == 5 || Settings.gunType == 6 || Settings.gunType == 7 || Settings.gunType == 8) {
            wulf.makeInvisible();
        }

        thrown = true;
        if (Settings.spikes) {
            for (int i = 0; i < Settings.spikeAmount; i++) {
                spikes[i].makeActive();
            }
        }

        setEnemy.reset();
    }

    /**
     * Opens MoreGameActivity on top of the game.
     */
    public void more() {
        startActivity(new Intent(getApplicationContext(), MoreGameActivity.class));
    }

    public void achievementUp(int location, int amount) {

    }

    /**
     * Writes the share image first so the file exists, then offers a chooser for a JPEG share. The
     * text includes the device maker and model, and the stream points at the saved file's path.
     */
    public void shareIt() {
        saveImage();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_TEXT, "Playing Zombie Defense on my " + Build.MANUFACTURER + " " + Build.MODEL + " it's awesome! https://play.google.com/store/apps/details?id=com.sytera.zombiedefense");
        intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/saved_images/zombiedefense/Zombiedefenseimage.jpg"));
        startActivity(Intent.createChooser(intent, "How Do You Want To Share?"));
    }

    /**
     * Only positions 4 (weapon) and 7 (upgrade) do anything. Each is saved as seen, so the checks
     * in onUpdate do not show it again.
     */
    public void showTutorial(int pos) {
        if (pos == 4) {
            tutorialScreen.attachWeaponTutorial();
            tutorialShown4 = true;
            saveData.saveTutorial(4, this);
        }
        if (pos == 7) {
            tutorialScreen.attachUpgradeTutorial();
            tutorialShown7 = true;
            saveData.saveTutorial(7, this);
        }
    }

    /**
     * pos is not used; this overload always shows tutorial 5, the equip tutorial, with its arrow
     * at arrowPos.
     */
    public void showTutorial(int pos, int arrowPos) {
        tutorialScreen.attachEquipTutorial(arrowPos);
        tutorialShown5 = true;
        saveData.saveTutorial(5, this);
    }

    /**
     * Replaces any earlier copy with a bundled drawable saved as JPEG at quality 90. The stream is
     * closed even when compress throws, and any failure is only printed.
     */
    public void saveImage() {
        File myDir = new File(Environment.getExternalStorageDirectory() + "/saved_images/zombiedefense");
        myDir.mkdirs();

        String fname = "Zombiedefenseimage.jpg";

        File file = new File(myDir, fname);

        if (file.exists()) {
            file.delete();
        }
        try {

            Bitmap mBackground = BitmapFactory.decodeResource(getResources(), R.drawable.viking);
            FileOutputStream out = new FileOutputStream(file);
            try {
                mBackground.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Works only on the upgrade screen: it hides the banner and starts the four-second timer that
     * brings it back in onUpdate.
     */
    public void tempHide() {
        if (upgradeScreen) {
            removeAds();
            adsHidden = true;
            pressTime = System.currentTimeMillis();
        }
    }

    /**
     * Any pos other than 1 to 6 clears tutorial 7. The detach is deferred to the start of the next
     * onUpdate, so the scene is un-paused to let that frame run; gameplay resumes through
     * tutorialStop. Tutorial 4 is detached at once instead.
     */
    public void removeTutorial(int pos) {
        if (pos == 1) {
            tutorialShown1 = false;
        } else if (pos == 2) {
            tutorialShown2 = false;
        } else if (pos == 3) {
            tutorialShown3 = false;
        } else if (pos == 4) {
            tutorialShown4 = false;
        } else if (pos == 5) {
            tutorialShown5 = false;
        } else if (pos == 6) {
            tutorialShown6 = false;
        } else {
            tutorialShown7 = false;
        }
        removeTutorial = true;
        if (this.getEngine().getScene().isIgnoreUpdate()) {
            this.getEngine().getScene().setIgnoreUpdate(false);
        }
        tutorialStop = false;
        if (pos == 4) {
            tutorialScreen.detachTutorial();
            removeTutorial = false;
        }
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // On the upgrade screen every touch hides the banner and restarts the four-second timer
        // before the screen handles the touch itself.
        if (upgradeScreen) {
            removeAds();
            adsHidden = true;
            pressTime = System.currentTimeMillis();
            upgrade.onSceneTouchEvent(pScene, pSceneTouchEvent);
        }
        if (loaded) {
            // Touch down aims the gun and starts firing. While the laser is firing, the laser is
            // aimed instead and firing stays off. Nothing happens after the level ends or while a
            // tutorial holds play.
            if (pSceneTouchEvent.isActionDown()) {
                if (tutorialShown1) {
                    removeTutorial(1);
                }
                if (!stopAll) {
                    if (!tutorialStop) {
                        startX = pSceneTouchEvent.getX();
                        endX = pSceneTouchEvent.getX();
                        startY = pSceneTouchEvent.getY();
                        endY = pSceneTouchEvent.getY();
                        up = false;
                        touchX = pSceneTouchEvent.getX();
                        touchY = pSceneTouchEvent.getY();

                        if (!lazer.lazarFiring()) {
                            Settings.lightningFired = true;
                            firing = true;
                            wulf.setGunMoveRotation(touchX, touchY);
                        } else {
                            firing = false;
                            Settings.lightningFired = false;
                            lazer.setGunRotation(touchX, touchY);
                            wulf.setGunMoveRotation(touchX, touchY);
                        }
                    }
                }
            }
            // Moves steer the first active power in the order bomber, soul cannon, laser, freeze;
            // with none active, the gun follows the finger. During tutorial 2, the bomber can be
            // steered even though tutorialStop is set.
            if (pSceneTouchEvent.isActionMove()) {
                if (tutorialShown2) {
                    if (bomber.active()) {
                        touchX = pSceneTouchEvent.getX();
                        touchY = pSceneTouchEvent.getY();
                        bomber.doIt();
                        bomber.moveTarget(touchX, touchY);
                    }
                }
                if (!stopAll) {
                    if (!tutorialStop) {
                        endY = pSceneTouchEvent.getY();
                        endX = pSceneTouchEvent.getX();
                        startY = pSceneTouchEvent.getY();
                        startX = pSceneTouchEvent.getX();
                        up = false;
                        touchX = pSceneTouchEvent.getX();
                        touchY = pSceneTouchEvent.getY();
                        if (bomber.active()) {
                            bomber.doIt();
                            bomber.moveTarget(touchX, touchY);
                        } else if (soulCannon.active()) {
                            soulCannon.doIt();
                            soulCannon.moveTarget(touchX, touchY);
                        } else if (lazer.active()) {
                            lazer.doIt();
                            lazer.moveTarget(touchX, touchY);
                        } else if (freeze.active()) {
                            freeze.doIt();
                            freeze.moveTarget(touchX, touchY);
                        } else {
                            if (!lazer.lazarFiring()) {
                                wulf.setGunMoveRotation(touchX, touchY);
                                firing = true;
                            } else {
                                lazer.setGunMoveRotation(touchX, touchY);
                                wulf.setGunMoveRotation(touchX, touchY);
                            }
                        }
                    }
                }
            }
            // Release stops firing. Each power then fires if it was targeting, and is deactivated
            // if it was not.
            if (pSceneTouchEvent.isActionUp()) {
                if ((!stopAll && !tutorialStop) || tutorialShown2) {
                    Settings.lightningFired = false;
                    pressFireDone = false;
                    up = true;
                    if (bomber.getTargeting()) {
                        bomber.fire();
                    } else {
                        bomber.deactivate();
                    }
                    if (soulCannon.getTargeting()) {
                        soulCannon.fire();
                    } else {
                        soulCannon.deactivate();
                    }
                    if (freeze.getTargeting()) {
                        freeze.fire();
                    } else {
                        freeze.deactivate();
                    }
                    if (lazer.getTargeting()) {
                        lazer.fire();
                    } else {
                        lazer.deactivate();
                    }
                }
            }

        }
        // Returns false, so the touch is not marked as handled.
        return false;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {

        // Returns false for every area, so this listener handles no area touches itself.
        return false;
    }

    @Override
    public void onPause() {
        // Pauses all five tracks, but only after the loading task set soundsLoaded; before that no
        // tracks exist.
        if (Settings.soundsLoaded) {
            Sound.pauseMusic(0);
            Sound.pauseMusic(1);
            Sound.pauseMusic(2);
            Sound.pauseMusic(3);
            Sound.pauseMusic(4);
        }
        super.onPause();
    }

    @Override
    public void onStop() {

        if (Settings.soundsLoaded) {
            Sound.pauseMusic(0);
            Sound.pauseMusic(1);
            Sound.pauseMusic(2);
            Sound.pauseMusic(3);
            Sound.pauseMusic(4);
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Settings.soundsLoaded) {
            // Resumes only the current track, musicType, so a boss track or menu track comes back
            // as it was.
            Sound.resumeMusic(musicType);
        }
    }

    @Override
    public void reset() {

    }

    /**
     * Moves the face right 3, up 3, left 3, pauses one step (count 3), then down 3, so each
     * five-frame cycle ends where it began.
     */
    public void shakeFace() {
        if (shakeCount == 0) {
            face.setPosition(face.getX() + 3, face.getY());
        } else if (shakeCount == 1) {
            face.setPosition(face.getX(), face.getY() - 3);
        } else if (shakeCount == 2) {
            face.setPosition(face.getX() - 3, face.getY());
        } else if (shakeCount == 4) {
            face.setPosition(face.getX(), face.getY() + 3);
            shakeCount = -1;
        }
        shakeCount++;
    }

    /**
     * Puts the berserk fire back on frames 8 to 9, the same frames loadViking and resetScene set.
     */
    public void deberserk() {
        berserkFire.startAnimation(1, 8, 9, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        inApps.onDestroy();
    }

    @Override
    public boolean showPreloader() {
        // Returns false; this class shows its own preloader in onLoadScene instead.
        return false;
    }

    /**
     * Switches every thrown-weapon animation to frames 17 to 19, looping, while the laser runs.
     */
    public void startLazer() {
        vikingThrown1.startAnimation(1, 17, 19, true);
        vikingThrown2.startAnimation(1, 17, 19, true);
        vikingThrown3.startAnimation(1, 17, 19, true);
        vikingThrown4.startAnimation(1, 17, 19, true);
    }

    public void stopLazerFiring() {
        lazer.stopBeam();
    }

    /**
     * After the laser, the thrown weapons go back to frame 1 and may be thrown again. This is
     * skipped once the level has ended, so the victory pose is kept.
     */
    public void stopLazer() {
        if (!gameOverShown) {
            vikingThrown1.startAnimation(1, 1, 1, true);
            vikingThrown2.startAnimation(1, 1, 1, true);
            vikingThrown3.startAnimation(1, 1, 1, true);
            vikingThrown4.startAnimation(1, 1, 1, true);
            thrown = true;
        }
    }

    public void unlockAchievements(String id, int pos) {

    }

    public void updateAchievements() {

    }

    /**
     * Scripted spawning for level 1. The first spawn comes at once, a second when the bomber's
     * rotation passes 275, and a third when ring piece 7 reaches 293 degrees. After that, one
     * spawn comes every 2.5 seconds up to maxSpawn + 3.
     */
    public void firstSpawns() {
        if (!firstSpawn) {
            spawn.firstSpawn();
            firstSpawn = true;
            spawnTime = System.currentTimeMillis();
        }
        if (bomber.getRotation() > 275 && !secondSpawn) {
            secondSpawn = true;
            spawn.secondSpawn();
        }
        if (circleArray[7].getRotation() >= 293 && !thirdSpawn) {
            thirdSpawn = true;
            spawn.secondSpawn();
        }
        if (System.currentTimeMillis() - spawnTime > 2500 && newWave && !waveLimit) {
            // At level 1, (int)(0.2) is 0, so spawnFinal runs when spawnNumber is maxSpawn - 1.
            // The wave limit is maxSpawn + 3, and the axe steps are 180 / (maxSpawn + 3.3), about
            // 13.5 px for maxSpawn 10.
            if (spawnNumber == Settings.maxSpawn + (int) (Settings.level * 0.2f) - 1) {
                spawn.spawnFinal();
            } else {
                spawn.spawn();
            }
            spawnTime = System.currentTimeMillis();
            spawnNumber++;
            axeX = axeTimer.getX() + (180f / (Settings.maxSpawn + 3 + Settings.level * 0.3f));
            if (spawnNumber >= Settings.maxSpawn + 3) {
                waveLimit = true;
            }
        } else if (!newWave) {
            spawnTime = System.currentTimeMillis() - 700;
        }
    }

    /**
     * The same exit as the home path in onUpdate's back handling, called directly. It does nothing
     * while the level-complete screen is up, and goes to the main screen instead of the upgrade
     * screen when homePressed is set.
     */
    public void goback() {
        if (!levelCompleteScreenShown) {
            removeTutorial(1);
            if (this.getEngine().getScene().isIgnoreUpdate()) {
                this.getEngine().getScene().setIgnoreUpdate(false);
            }
            gameOverScreen.hideGameover();
            levelCompleteScreen.hideLevelComplete();
            levelCompleteScreenShown = false;
            if (adShown == 0) {
                removeAd("levelcomplete1");
                removeAd("levelcomplete2");
                adShown = 1;
            } else if (adShown == 1) {
                removeAd("levelcomplete3");
                removeAd("levelcomplete4");
                adShown = 2;
            } else {
                removeAd("levelcomplete5");
                removeAd("levelcomplete6");
                adShown = 0;
            }
            unpauseScene();
            loaded = false;
            resetScene();
            bomber.removeButton(scene);
            freeze.removeButton(scene);
            soulCannon.removeButton(scene);
            lazer.removeButton(scene);
            scene.detachChild(pause);
            scene.unregisterTouchArea(pause);
            scene.unregisterTouchArea(face);
            if (!homePressed) {
                upgrade.showScreen();
            } else {
                main.showMain();
                homePressed = false;
            }
            removeViking();
        }
    }
}

package com.sytera.zombiedefense;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.text.ChangeableText;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part: starts VikingDefenderActivity under Robolectric, runs the game clock (the main
 * looper, 30 updates a second), delivers touches on the game's view at world coordinates of the
 * 800x480 layout and the back key, and tells which screen is up and which texts it shows.
 */
public class GameDriver {
    public final ActivityController<VikingDefenderActivity> controller;
    public final VikingDefenderActivity game;

    private GameDriver(ActivityController<VikingDefenderActivity> controller) {
        this.controller = controller;
        this.game = controller.get();
    }

    /**
     * The game keeps its state in static fields, which outlive a test in Robolectric's sandbox:
     * their first values are kept here and put back before each start, as a new process has them.
     */
    private static final Map<Field, Object> FIRST_VALUES = new HashMap<>();

    static {
        for (Class<?> c : new Class<?>[] { Settings.class, Sound.class }) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    try {
                        FIRST_VALUES.put(f, copy(f.get(null)));
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }

    private static Object copy(Object value) {
        if (value instanceof int[][]) {
            int[][] rows = ((int[][]) value).clone();
            for (int i = 0; i < rows.length; i++) rows[i] = rows[i].clone();
            return rows;
        }
        return value;
    }

    /**
     * Launches the game as a new process would (saved preferences stay) and runs it until the main
     * menu is up.
     */
    public static GameDriver start() {
        for (Map.Entry<Field, Object> e : FIRST_VALUES.entrySet()) {
            try {
                e.getKey().set(null, copy(e.getValue()));
            } catch (IllegalAccessException ex) {
                throw new AssertionError(ex);
            }
        }
        // Robolectric's clock starts at 1970; a device's shows a date of today's kind.
        if (System.currentTimeMillis() < 1_700_000_000_000L) SystemClock.setCurrentTimeMillis(1_700_000_000_000L);
        // Robolectric's media player takes any sound it is given as an hour long: a looping track
        // that ends often floods the looper with completion messages.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        GameDriver driver = new GameDriver(Robolectric.buildActivity(VikingDefenderActivity.class).setup());
        driver.runUntil(() -> driver.game.mainLoaded, 120);
        // From here the game runs on the main looper alone: a fixed seed for Math.random makes
        // each run play the same way.
        try {
            ((Random) field(Class.forName("java.lang.Math$RandomNumberGeneratorHolder"), "randomNumberGenerator")).setSeed(1);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return driver;
    }

    /** Closes the game as the system does when it leaves: pause, stop, destroy. */
    public void close() {
        controller.pause().stop().destroy();
    }

    /** Lets game time pass: the main looper's clock moves, and with it the engine's updates. */
    public void idle(float seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
    }

    /**
     * Runs the game a tenth of a second at a time until the condition holds; fails after the given
     * seconds of game time. While the loader thread works, it is given real time too.
     */
    public void runUntil(BooleanSupplier condition, float maxSeconds) {
        for (int i = 0; i < maxSeconds * 10 && !condition.getAsBoolean(); i++) {
            idle(0.1f);
            if (!game.mainLoaded) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        if (!condition.getAsBoolean()) throw new AssertionError("not reached in " + maxSeconds + " s of game time; screen: " + screen());
    }

    private View view() {
        return game.getWindow().getDecorView();
    }

    private float[] toScreen(float x, float y) {
        View v = view();
        float zoom = v.getWidth() / 800f;
        return new float[] { x * zoom, (y - 240) * zoom + v.getHeight() / 2f };
    }

    private void touch(int action, float x, float y) {
        float[] p = toScreen(x, y);
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, p[0], p[1], 0);
        view().dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** A touch down and up at (x, y) of the 800x480 layout, then a second of game time. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        idle(0.1f);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(1);
    }

    /** Presses at (x1, y1), moves in ten steps to (x2, y2) and lets go there. */
    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        idle(0.1f);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
            idle(0.1f);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        idle(1);
    }

    public void back() {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(1);
    }

    /** Which screen is up, by the game's own flags. */
    public String screen() {
        VikingDefenderActivity g = game;
        if (g.levelCompleteScreenShown) return "results";
        if (g.gameOverShown && g.loaded && g.stopAll && g.getEngine().getScene().isIgnoreUpdate()) return "game over";
        if (g.loaded) return g.getEngine().getScene().isIgnoreUpdate() ? "level paused" : "level in play";
        if (g.inAppScreen) return "store";
        if (g.weaponScreen) return "weapon shop";
        if (g.upgradeScreen) return "upgrade shop";
        if (g.selectGame) return "slot select";
        if (g.mainLoaded) return "main menu";
        return "loading";
    }

    /** The texts of the visible ChangeableTexts in the scene, in drawing order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(game.getEngine().getScene(), out);
        return out;
    }

    private static void collect(Entity e, List<String> out) {
        if (e == null || !e.isVisible()) return;
        if (e instanceof ChangeableText) out.add(((ChangeableText) e).getText().replace('\n', ' ').trim());
        for (int i = 0; i < e.getChildCount(); i++) collect(e.getChild(i), out);
    }

    /** The application's SharedPreferences of that name ("vikingSave": the game's saved progress). */
    public static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A private or package field of a game object, declared by its class or a superclass; when the
     * owner is a Class, its static field.
     */
    public static Object field(Object owner, String name) {
        boolean isStatic = owner instanceof Class;
        try {
            for (Class<?> c = isStatic ? (Class<?>) owner : owner.getClass(); ; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(isStatic ? null : owner);
                } catch (NoSuchFieldException e) {
                    if (c.getSuperclass() == null) throw e;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Carries out one step of a script: "x,y" tap, "x,y>x,y" drag, "back", "wait:N". */
    public void step(String s) {
        s = s.trim();
        if (s.isEmpty()) return;
        if (s.equals("back")) {
            back();
        } else if (s.startsWith("wait:")) {
            idle(Float.parseFloat(s.substring(5)));
        } else if (s.contains(">")) {
            String[] a = s.split(">")[0].split(","), b = s.split(">")[1].split(",");
            drag(Float.parseFloat(a[0]), Float.parseFloat(a[1]), Float.parseFloat(b[0]), Float.parseFloat(b[1]));
        } else {
            String[] a = s.split(",");
            tap(Float.parseFloat(a[0]), Float.parseFloat(a[1]));
        }
    }
}

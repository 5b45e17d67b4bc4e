// Plain stand-in for the engine: a fixed-step update clock on the main looper, no renderer.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;

public class Engine {
	/** Texture and font loading: nothing to upload without a renderer. */
	public static class Loader {
		public void loadTexture(Texture pTexture) {
		}

		public void loadTextures(Texture... pTextures) {
		}

		public void loadFont(Font pFont) {
		}
	}

	private final EngineOptions mOptions;
	protected int mFps = 60;
	private volatile Scene mScene;
	private boolean mRunning;
	private long mBase, mTicks;
	private final Loader mLoader = new Loader();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final Queue<Runnable> mRunnables = new ConcurrentLinkedQueue<Runnable>();
	private final Queue<TouchEvent> mTouches = new ConcurrentLinkedQueue<TouchEvent>();
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (!mRunning) return;
			onUpdate(1f / mFps);
			schedule();
		}
	};

	public Engine(EngineOptions pOptions) {
		mOptions = pOptions;
	}

	public synchronized void start() {
		if (mRunning) return;
		mRunning = true;
		mBase = SystemClock.uptimeMillis();
		mTicks = 0;
		schedule();
	}

	/** Tick n falls at start + n * 1000 / fps ms (exactly fps ticks a second, no drift); a late clock restarts the count. */
	private void schedule() {
		long now = SystemClock.uptimeMillis(), next = mBase + ++mTicks * 1000 / mFps;
		if (next < now) {
			mBase = now;
			mTicks = 1;
			next = now + 1000 / mFps;
		}
		mHandler.postAtTime(mTick, next);
	}

	public synchronized void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	/** One update: queued runnables, queued touches, update handlers, then the scene unless it ignores updates. */
	public void onUpdate(float pSecondsElapsed) {
		for (int n = mRunnables.size(); n > 0; n--) mRunnables.poll().run();
		Scene scene = mScene;
		for (TouchEvent e; (e = mTouches.poll()) != null;) {
			if (scene != null) scene.dispatchTouch(e);
		}
		for (IUpdateHandler h : mUpdateHandlers) h.onUpdate(pSecondsElapsed);
		if (scene != null && !scene.isIgnoreUpdate()) scene.step(pSecondsElapsed);
	}

	/** Called by the render view on the UI thread: pixels to world coordinates, queued for the next update. */
	public boolean onTouch(View pView, MotionEvent pEvent) {
		int action = pEvent.getActionMasked();
		if (action > TouchEvent.ACTION_CANCEL) return true;
		float w = pView.getWidth(), h = pView.getHeight();
		if (w <= 0 || h <= 0) {
			w = pView.getResources().getDisplayMetrics().widthPixels;
			h = pView.getResources().getDisplayMetrics().heightPixels;
		}
		Camera c = getCamera();
		float vw = c.getWidth(), vh = c.getHeight();
		mTouches.add(new TouchEvent(action, c.getCenterX() - vw / 2 + pEvent.getX() / w * vw, c.getCenterY() - vh / 2 + pEvent.getY() / h * vh));
		return true;
	}

	public Camera getCamera() {
		return mOptions.getCamera();
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public void registerUpdateHandler(IUpdateHandler pHandler) {
		mUpdateHandlers.add(pHandler);
	}

	public void runOnUpdateThread(Runnable pRunnable) {
		mRunnables.add(pRunnable);
	}

	public Loader getTextureManager() {
		return mLoader;
	}

	public Loader getFontManager() {
		return mLoader;
	}
}

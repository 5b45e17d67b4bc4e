// Plain stand-in for the engine's game activity base class: life cycle only, no renderer.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;

	public BaseGameActivity() {
	}

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = onLoadEngine();
		onSetContentView();
		// Loading runs in onCreate here, while AndEngine runs it on the first resume with window
		// focus.
		onLoadResources();
		Scene scene = onLoadScene();
		mEngine.setScene(scene);
		onLoadComplete();
		mEngine.start();
	}

	public Engine getEngine() {
		return mEngine;
	}

	protected void onSetContentView() {
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);
		setContentView(mRenderSurfaceView, createSurfaceViewLayoutParams());
	}

	protected FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mEngine != null) mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mEngine != null) mEngine.stop();
	}
}

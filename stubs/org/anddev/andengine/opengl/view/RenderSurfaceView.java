// Plain stand-in for the engine's render view: a GLSurfaceView with no GL thread that hands touches to the engine.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends GLSurfaceView {
	private Engine mEngine;

	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}

	/** Only keeps the engine; no renderer or GL thread is started. */
	public void setRenderer(Engine pEngine) {
		mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent pEvent) {
		return mEngine == null || mEngine.onTouch(this, pEvent);
	}

	// Without a GL thread the surface callbacks must not reach GLSurfaceView.
	@Override
	public void surfaceCreated(SurfaceHolder pHolder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder pHolder, int pFormat, int pWidth, int pHeight) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder pHolder) {
	}

	@Override
	public void surfaceRedrawNeeded(SurfaceHolder pHolder) {
	}

	@Override
	public void surfaceRedrawNeededAsync(SurfaceHolder pHolder, Runnable pFinishDrawing) {
		pFinishDrawing.run();
	}
}

/*
 * Layers a translucent AndEngine render surface over a camera preview view, so game graphics draw
 * over the live camera image. The base activity's onCreate calls onSetContentView, which builds
 * the render surface first. onCreate then adds the preview and brings the render surface back to
 * the front.
 */
package com.sytera.matt.basegame;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.ViewGroup;

import org.anddev.andengine.opengl.view.ComponentSizeChooser;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public abstract class BaseAugmentedReality extends BaseGameActivity {
	
	  private CameraPreviewSurfaceView mCameraPreviewSurfaceView;
	  @Override
	    protected void onCreate(final Bundle pSavedInstanceState) {
	        super.onCreate(pSavedInstanceState);
	                        
	        
	        this.mCameraPreviewSurfaceView = new CameraPreviewSurfaceView(this);
	        // The preview is added after the render surface, so it lands on top of it;
	        // bringToFront restores the game layer above it.
	        this.addContentView(this.mCameraPreviewSurfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	        // Put the RenderSurface at the front
	        this.mRenderSurfaceView.bringToFront();
	    }

	    
	    @Override
	    protected void onSetContentView() {
	    	this.mRenderSurfaceView = new RenderSurfaceView(this);
	        // Requests 4 bits for each of red, green, blue and alpha and a 16-bit depth buffer;
	        // the alpha bits let the translucent format show the preview beneath.
	        this.mRenderSurfaceView.setEGLConfigChooser(new ComponentSizeChooser(4, 4, 4, 4, 16, 0));

	        this.mRenderSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT); // Transparent
	        this.mRenderSurfaceView.setRenderer(mEngine);

	        setContentView(this.mRenderSurfaceView, this.createSurfaceViewLayoutParams());
	    }
	
	    @Override
	    protected void onPause() {
	          super.onPause();
	    }


}

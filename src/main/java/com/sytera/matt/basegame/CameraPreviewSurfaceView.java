package com.sytera.matt.basegame;

import java.io.IOException;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the camera preview while its surface exists. The camera is opened when the surface is
 * created and stopped and released when it is destroyed; without a usable camera the view stays
 * empty.
 */
public class CameraPreviewSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private Camera mCamera;

	public CameraPreviewSurfaceView(Context context) {
		super(context);
		this.getHolder().addCallback(this);
		this.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera = Camera.open();
			if (mCamera != null) {
				mCamera.setPreviewDisplay(holder);
				mCamera.startPreview();
			}
		} catch (IOException e) {
			releaseCamera();
		} catch (RuntimeException e) {
			// in use by another app or no permission
			releaseCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}
}

// Plain stand-in for the engine's camera: the visible world rectangle, no drawing.
package org.anddev.andengine.engine.camera;

public class Camera {
	private float mCenterX, mCenterY;
	private final float mWidth, mHeight;
	protected float mZoomFactor = 1;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		mCenterX = pX + pWidth / 2;
		mCenterY = pY + pHeight / 2;
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	public void setCenter(float pCenterX, float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	/** Visible width in world units. */
	public float getWidth() {
		return mWidth / mZoomFactor;
	}

	/** Visible height in world units. */
	public float getHeight() {
		return mHeight / mZoomFactor;
	}
}

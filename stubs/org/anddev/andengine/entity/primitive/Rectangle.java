// Plain stand-in for the engine's rectangle shape: size, hit test and collision; draws nothing.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Rectangle extends Entity implements Scene.ITouchArea {
	private float mWidth, mHeight;

	/** Rotation and scale centres start at the middle and do not follow later size changes. */
	public Rectangle(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		setRotationCenter(pWidth / 2, pHeight / 2);
		setScaleCenter(pWidth / 2, pHeight / 2);
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setWidth(float pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(float pHeight) {
		mHeight = pHeight;
	}

	public void setSize(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	/** Scene point inside the transformed rectangle (parents, rotation and scale included). */
	@Override
	public boolean contains(float pX, float pY) {
		float[] l = convertSceneToLocalCoordinates(pX, pY);
		return l[0] >= 0 && l[0] <= mWidth && l[1] >= 0 && l[1] <= mHeight;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	/** The two boxes in scene space overlap (separating-axis test; touching counts). */
	public boolean collidesWith(Rectangle pOther) {
		double[] a = box(), b = pOther.box();
		return !separated(a, b) && !separated(b, a);
	}

	/** Four scene corners, then the normals of the two edge directions. */
	private double[] box() {
		double[] m = localToScene();
		double w = mWidth, h = mHeight;
		return new double[] { m[4], m[5], m[0] * w + m[4], m[1] * w + m[5], m[0] * w + m[2] * h + m[4], m[1] * w + m[3] * h + m[5],
				m[2] * h + m[4], m[3] * h + m[5], -m[1], m[0], -m[3], m[2] };
	}

	private static boolean separated(double[] a, double[] b) {
		for (int k = 8; k < 12; k += 2) {
			double minA = Double.MAX_VALUE, maxA = -Double.MAX_VALUE, minB = Double.MAX_VALUE, maxB = -Double.MAX_VALUE;
			for (int i = 0; i < 8; i += 2) {
				double pa = a[i] * a[k] + a[i + 1] * a[k + 1], pb = b[i] * a[k] + b[i + 1] * a[k + 1];
				minA = Math.min(minA, pa);
				maxA = Math.max(maxA, pa);
				minB = Math.min(minB, pb);
				maxB = Math.max(maxB, pb);
			}
			if (maxA < minB || maxB < minA) return true;
		}
		return false;
	}
}

// Plain stand-in for the engine's scene-graph node: transform, children, modifiers; draws nothing.
package org.anddev.andengine.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.modifier.LinearModifier;

public class Entity {
	protected float mRotation, mRotationCenterX, mRotationCenterY;
	private float mX, mY, mScaleX = 1, mScaleY = 1, mScaleCenterX, mScaleCenterY;
	private float mAlpha = 1;
	private volatile boolean mVisible = true;
	private Object mUserData;
	private volatile Entity mParent;
	private final List<Entity> mChildren = new CopyOnWriteArrayList<Entity>();
	private final List<LinearModifier> mModifiers = new CopyOnWriteArrayList<LinearModifier>();

	public Entity() {
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	// --- children (attach order kept; lists tolerate another thread) ---

	/** Attaching an entity that already has a parent is ignored. */
	public synchronized void attachChild(Entity pEntity) {
		if (pEntity.mParent != null || pEntity == this) return;
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	/** Detaching a non-child does nothing. */
	public synchronized boolean detachChild(Entity pEntity) {
		if (!mChildren.remove(pEntity)) return false;
		pEntity.mParent = null;
		return true;
	}

	public synchronized void detachChildren() {
		for (Entity c : mChildren) c.mParent = null;
		mChildren.clear();
	}

	public Entity getChild(int pIndex) {
		return mChildren.get(pIndex);
	}

	public int getChildCount() {
		return mChildren.size();
	}

	/** Moves a child to the index, clamped to the list; a non-child is ignored. */
	public synchronized void setChildIndex(Entity pEntity, int pIndex) {
		if (!mChildren.remove(pEntity)) return;
		mChildren.add(Math.max(0, Math.min(pIndex, mChildren.size())), pEntity);
	}

	// --- plain state ---

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	public void setRotationCenter(float pX, float pY) {
		mRotationCenterX = pX;
		mRotationCenterY = pY;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public void setScale(float pScale) {
		mScaleX = mScaleY = pScale;
	}

	public void setScale(float pScaleX, float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public void setScaleY(float pScaleY) {
		mScaleY = pScaleY;
	}

	public float getScaleCenterX() {
		return mScaleCenterX;
	}

	public float getScaleCenterY() {
		return mScaleCenterY;
	}

	public void setScaleCenter(float pX, float pY) {
		mScaleCenterX = pX;
		mScaleCenterY = pY;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void setAlpha(float pAlpha) {
		mAlpha = pAlpha;
	}

	/** Tint: visual only. */
	public void setColor(float pRed, float pGreen, float pBlue) {
	}

	public Object getUserData() {
		return mUserData;
	}

	public void setUserData(Object pUserData) {
		mUserData = pUserData;
	}

	/** Drawing hook; nothing calls it without a renderer. */
	protected void applyRotation(GL10 pGL) {
	}

	// --- modifiers ---

	public void registerEntityModifier(LinearModifier pModifier) {
		mModifiers.add(pModifier);
	}

	/** Drops the modifiers; the values they set stay. */
	public void clearEntityModifiers() {
		mModifiers.clear();
	}

	/** Advances this entity's modifiers and then those of its children, visible or not. */
	public void stepModifiers(float pSecondsElapsed) {
		for (LinearModifier m : mModifiers) {
			m.onUpdate(pSecondsElapsed, this);
			if (m.isFinished()) mModifiers.remove(m);
		}
		for (Entity c : mChildren) c.stepModifiers(pSecondsElapsed);
	}

	// --- transform: scale about the scale centre, rotate about the rotation centre, translate ---

	/** {a, b, c, d, e, f}: parent x = a*x + c*y + e, parent y = b*x + d*y + f. */
	private double[] localToParent() {
		double r = Math.toRadians(mRotation), cos = Math.cos(r), sin = Math.sin(r);
		double tx = mScaleCenterX * (1 - mScaleX) - mRotationCenterX, ty = mScaleCenterY * (1 - mScaleY) - mRotationCenterY;
		return new double[] { cos * mScaleX, sin * mScaleX, -sin * mScaleY, cos * mScaleY,
				mRotationCenterX + cos * tx - sin * ty + mX, mRotationCenterY + sin * tx + cos * ty + mY };
	}

	/** The same matrix composed through every parent. */
	protected double[] localToScene() {
		double[] m = localToParent();
		for (Entity p = mParent; p != null; p = p.mParent) {
			double[] a = p.localToParent();
			m = new double[] { a[0] * m[0] + a[2] * m[1], a[1] * m[0] + a[3] * m[1], a[0] * m[2] + a[2] * m[3],
					a[1] * m[2] + a[3] * m[3], a[0] * m[4] + a[2] * m[5] + a[4], a[1] * m[4] + a[3] * m[5] + a[5] };
		}
		return m;
	}

	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		double[] m = localToScene();
		return new float[] { (float) (m[0] * pX + m[2] * pY + m[4]), (float) (m[1] * pX + m[3] * pY + m[5]) };
	}

	/** NaNs when the transform is singular (a zero scale). */
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		double[] m = localToScene();
		double det = m[0] * m[3] - m[1] * m[2], dx = pX - m[4], dy = pY - m[5];
		return new float[] { (float) ((m[3] * dx - m[2] * dy) / det), (float) ((m[0] * dy - m[1] * dx) / det) };
	}
}

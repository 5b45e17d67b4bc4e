// Plain stand-in for the engine's entity modifiers: a value moved linearly from one number to another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public abstract class LinearModifier {
	private final float mDuration, mFrom, mTo;
	private float mElapsed;

	protected LinearModifier(float pDuration, float pFrom, float pTo) {
		mDuration = pDuration;
		mFrom = pFrom;
		mTo = pTo;
	}

	/** One update: the value advances by the elapsed time and stays at the end value when done. */
	public void onUpdate(float pSecondsElapsed, Entity pEntity) {
		mElapsed = Math.min(mElapsed + pSecondsElapsed, mDuration);
		apply(pEntity, isFinished() ? mTo : mFrom + (mTo - mFrom) * mElapsed / mDuration);
	}

	public boolean isFinished() {
		return mElapsed >= mDuration;
	}

	protected abstract void apply(Entity pEntity, float pValue);
}

// Plain stand-in for the engine's rotation modifier.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public class RotationModifier extends LinearModifier {
	public RotationModifier(float pDuration, float pFromRotation, float pToRotation) {
		super(pDuration, pFromRotation, pToRotation);
	}

	@Override
	protected void apply(Entity pEntity, float pValue) {
		pEntity.setRotation(pValue);
	}
}

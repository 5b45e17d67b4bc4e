// Plain stand-in for the engine's scale modifier.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public class ScaleModifier extends LinearModifier {
	public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
		super(pDuration, pFromScale, pToScale);
	}

	@Override
	protected void apply(Entity pEntity, float pValue) {
		pEntity.setScale(pValue);
	}
}

// Plain stand-in for the engine's particle modifier of the same name (no effect).
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.ParticleSystem;

public class AlphaModifier implements ParticleSystem.Modifier {
	public AlphaModifier(float pFromAlpha, float pToAlpha, float pFromTime, float pToTime) {
	}
}

// Plain stand-in for the engine's particle modifier of the same name (no effect).
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.ParticleSystem;

public class ColorModifier implements ParticleSystem.Modifier {
	public ColorModifier(float pFromRed, float pToRed, float pFromGreen, float pToGreen, float pFromBlue, float pToBlue, float pFromTime, float pToTime) {
	}
}

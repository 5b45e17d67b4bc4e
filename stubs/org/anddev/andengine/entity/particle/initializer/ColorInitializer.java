// Plain stand-in for the engine's particle initializer of the same name (no effect).
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.ParticleSystem;

public class ColorInitializer implements ParticleSystem.Initializer {
	public ColorInitializer(float pRed, float pGreen, float pBlue) {
	}
}

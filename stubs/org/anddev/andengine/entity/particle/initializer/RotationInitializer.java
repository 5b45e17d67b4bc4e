// Plain stand-in for the engine's particle initializer of the same name (no effect).
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.ParticleSystem;

public class RotationInitializer implements ParticleSystem.Initializer {
	public RotationInitializer(float pMin, float pMax) {
	}
}

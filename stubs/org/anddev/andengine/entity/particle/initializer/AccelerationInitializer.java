// Plain stand-in for the engine's particle initializer of the same name (no effect).
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.ParticleSystem;

public class AccelerationInitializer implements ParticleSystem.Initializer {
	public AccelerationInitializer(float pMinX, float pMaxX, float pMinY, float pMaxY) {
	}
}

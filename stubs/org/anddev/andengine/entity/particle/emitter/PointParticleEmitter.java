// Plain stand-in for the engine's point particle emitter.
package org.anddev.andengine.entity.particle.emitter;

public class PointParticleEmitter {
	public PointParticleEmitter(float pX, float pY) {
	}
}

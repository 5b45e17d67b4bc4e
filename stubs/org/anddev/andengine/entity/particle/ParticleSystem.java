// Plain stand-in for the engine's particle system: an entity that emits nothing.
package org.anddev.andengine.entity.particle;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ParticleSystem extends Entity {
	/** Common type of the particle initializers. */
	public interface Initializer {
	}

	/** Common type of the particle modifiers. */
	public interface Modifier {
	}

	public ParticleSystem(PointParticleEmitter pEmitter, float pRateMin, float pRateMax, int pMaxParticles, TextureRegion pTextureRegion) {
	}

	public void addParticleInitializer(Initializer pInitializer) {
	}

	public void addParticleModifier(Modifier pModifier) {
	}
}

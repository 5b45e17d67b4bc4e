// Plain stand-in for the engine's particle modifier of the same name (no effect).
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.ParticleSystem;

public class ExpireModifier implements ParticleSystem.Modifier {
	public ExpireModifier(float pLifeTime) {
	}
}

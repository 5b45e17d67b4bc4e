/*
 * Builds and toggles a fire particle effect at a fixed point, using the texture region registered
 * as "fires". addFire must run first, because getPart, stopParticle and startParticle all work on
 * the ParticleSystem it creates, and each further addFire call replaces that system. The system is
 * not attached to the given scene here, so the caller attaches the result of getPart.
 */
package com.sytera.particles;

import com.sytera.texturemanager.TextureManager;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.scene.Scene;

public class Fire {

	ParticleSystem part;
	final Entity ent = new Entity();
	int particleCounter = 0;

	public void addFire(Scene scene, TextureManager tex, int x, int y) {
		// Emits 50 to 100 particles per second from one point, with at most 150 alive at once.
		part = new ParticleSystem(new PointParticleEmitter(x, y), 50, 100, 150,
				tex.getTextureRegion("fires"));
		// Particles get an x speed between -40 and 40 and a y speed between 0 and -100, so in
		// screen coordinates they drift sideways and rise.
		part.addParticleInitializer(new VelocityInitializer(-40, 40, 0, -100));
		part.addParticleInitializer(new AccelerationInitializer(-10, 10, -10,
				10));
		part.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		part.addParticleInitializer(new ColorInitializer(1, 0, 0));
		part.addParticleModifier(new ExpireModifier(1));
		// Over each particle's one-second life (see ExpireModifier), red fades from 1 to 0.7 and
		// green rises from 0 to 0.5, turning red into orange. Alpha falls from 1 to 0.3 over the
		// same span.
		part.addParticleModifier(new ColorModifier(1, .7f, 0, .5f, 0, 0, 0, 1));
		part.addParticleModifier(new AlphaModifier(1, .3f, 0, 1));

	}

	public ParticleSystem getPart() {
		return part;
	}

	public void stopParticle() {

		// Throws a NullPointerException if addFire has not been called yet.
		if (part.isVisible()) {
			part.setVisible(false);
		}

	}

	public void startParticle() {

		part.setVisible(true);
	}

}

/*
 * A single shell that, once fired, moves left by 4*quality px per update. Damage that brings its
 * health to zero or below plays the blast animation and a sound. If it reaches x 180 or less, it
 * instead takes 10 from Health. addShell must run first. An idle shell sits at x 900 or 1000.
 */
package com.sytera.enemies;

import com.sytera.texturemanager.TextureManager;
import com.sytera.xmlanimator.AVAnimationJames;
import com.sytera.zombiedefense.Health;
import com.sytera.zombiedefense.Settings;
import com.sytera.zombiedefense.Sound;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class Shell {

	Sprite shell;
	Health hp;

	int quality;
	boolean active;
	boolean ghost;
	boolean blast;
	boolean freeze;
	float health;
	AVAnimationJames shellBlast;
	int animPlay;

	public Shell() {
		quality = Settings.quality;
	}

	public void addShell(Scene scene, TextureManager tex, Health healths,
			AVAnimationJames shellBlasts, int number) {

		animPlay = number;
		shellBlast = shellBlasts;
		shellBlast.addAnimation(0, 8, false, 3);
		shellBlast.setFinished(animPlay);
		hp = healths;

		shell = new Sprite(1000, 0, tex.getTextureRegion("shell"));
		scene.attachChild(shell);

		health = 25 + (Settings.level * 0.1f);

	}

	public void reset() {

		active = false;
		health = 25;
		shell.setPosition(1000, 0);
		ghost = false;
		blast = false;
		freeze = false;
		shell.setPosition(1000, 0);

	}

	/**
	 * Fired health is 25 + level*0.1, or level + 70 from level 40 onward; for example, level 40
	 * gives 110 rather than 29.
	 */
	public void fire(float x, float y) {

		shell.setPosition(x, y);
		active = true;
		health = 25 + (Settings.level * 0.1f);
		if (Settings.level >= 40)
			health = (Settings.level * 1) + 70;

	}

	public void damage(int damage) {

		if (active) {

			health -= damage;

			if (health <= 0) {
				active = false;
				shellBlast.startAnimation(animPlay, 0, 8, false);
				shell.setPosition(900, 0);
				Sound.playSound(5);
			}

		}

	}

	public void update() {
		if (active && shell.getX() > 180) {
			shell.setPosition(shell.getX() - (4 * quality), shell.getY());

			if (shell.getX() != 900) {
				shellBlast.setPosition(animPlay, -shell.getX(), shell.getY());
			}
		} else if (shell.getX() < 900) {
			Sound.playSound(5);
			shellBlast.startAnimation(animPlay, 0, 8, false);
			hp.damageHealth(10);
			active = false;
			shell.setPosition(900, 0);
		}
	}

}

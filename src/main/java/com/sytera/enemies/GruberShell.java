/*
 * Drives one shell fired by the boss. fireShell places and arms the shell. Each update then moves
 * it left 5 units and tests the three projectile sets, and if the shell gets past x 200 it takes
 * 10 from the Health object and starts its blast animation. Destroying the shell through damage
 * starts the same blast with no health loss. addShell must run before any other method.
 */
package com.sytera.enemies;

import com.sytera.texturemanager.TextureManager;
import com.sytera.xmlanimator.AVAnimationJames;
import com.sytera.zombiedefense.Health;
import com.sytera.zombiedefense.Projectiles;
import com.sytera.zombiedefense.Settings;
import com.sytera.zombiedefense.Sound;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class GruberShell {
	Boolean active;
	Sprite shell;
	AVAnimationJames shellBlasts;
	float health;
	Health healths;
	Projectiles proj,proj2,proj3;
	
	int animPlay;

	/**
	 * animPlay is the caller's pos (1 to 4 from Gruber) and chooses this shell's slot on the
	 * shared blast animator; it is not taken from addAnimation's return value. That slot starts
	 * out in the finished state.
	 */
	public void addShell(TextureManager tex, Scene scene, Projectiles projs, Projectiles projs2,Projectiles projs3, Health healths,AVAnimationJames shellBlast, int pos) {
		animPlay=pos;
		shellBlasts=shellBlast;
		animPlay=pos;
		shellBlasts.addAnimation(0, 8, false, 3);
		shellBlasts.setFinished(animPlay);
		this.healths = healths;
		this.proj = projs;
		this.proj2 = projs2;
		this.proj3 = projs3;
		shell = new Sprite(0, 0, tex.getTextureRegion("shell"));
		scene.attachChild(shell);
		shell.setVisible(false);
		active = false;

	}

	public void destroy(Scene scene) {
		scene.detachChild(shell);
		shell = null;
	}
	
	public void fireShell(float x, float y){
		shell.setPosition(x, y);
		shell.setVisible(true);
		active = true;
		// Health is 50 below level 40 and level + 150 from level 40 on (level 60: 210). It is
		// reset on every shot because the pool reuses shells.
		health = 50;
		if(Settings.level>=40){health = ((Settings.level*1) + 150);}
	}

	public void update() {

		if (active) {
			if(shell.getX()!=900)
			{
			shellBlasts.setPosition(animPlay, -shell.getX(), shell.getY());
			}
			if (proj.tankHitTest(shell)) {
				damage(Settings.damage + Settings.accuracy);
			}
			if (proj2.tankHitTest(shell)) {
				damage(Settings.damage + Settings.accuracy);
			}
			if (proj3.tankHitTest(shell)) {
				damage(Settings.damage + Settings.accuracy);
			}
			shell.setPosition(shell.getX() - 5, shell.getY());
			// active is checked again because a hit above may already have destroyed the shell
			// this step, and a destroyed shell must not also take health.
			if (active && shell.getX() < 200) {
				active = false;
				shell.setVisible(false);
				Sound.playSound(5);
				healths.damageHealth(10);
				shellBlasts.startAnimation(animPlay, 0, 8, false);
			}
		}

	}

	public Sprite getShell() {
		return shell;
	}

	public void reset() {
		active = false;
		shell.setVisible(false);
	}

	/**
	 * Unlike reset, this also moves the shell to (-1000, 0).
	 */
	public void removeShell() {
		active = false;
		shell.setVisible(false);
		shell.setPosition(-1000, 0);
	}
	
	/**
	 * Also called by the powers on shells that are no longer active. A kill clears active, so the
	 * blast starts only once per kill.
	 */
	public void damage(float damage) {
		this.health -= damage;
		if (active && this.health <= 0) {
			Sound.playSound(5);
			active = false;
			shell.setVisible(false);
			shellBlasts.startAnimation(animPlay, 0, 8, false);
		}
	}
}

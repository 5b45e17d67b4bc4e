/*
 * Moves a two-frame ghost sprite right along its lane once made active, flickering between frames
 * until it passes x 810, then hides it. addGhost must run first. makeActive launches it at x 140
 * and y lane * 55, and update moves both frames together.
 */
package com.sytera.powers;

import com.sytera.texturemanager.TextureManager;
import com.sytera.zombiedefense.Settings;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class Ghost {

	Sprite ghost, ghost2;
	boolean active = false;
	int lane, quality = Settings.quality, updateCount = 0;
	float speed, damage, speedMod;

	public void addGhost(Scene scene, TextureManager tex, int lane,
			float speed, float damage) {
		this.speed = speed;
		this.damage = damage;
		this.lane = lane;

		ghost = new Sprite(0, 0, tex.getTextureRegion("ghost0001"));
		ghost2 = new Sprite(0, 0, tex.getTextureRegion("ghost0002"));
		scene.attachChild(ghost);
		scene.attachChild(ghost2);
		ghost2.setVisible(false);
	}

	public Sprite getGhost() {
		return ghost;
	}

	public void makeActive() {
		active = true;
		ghost.setPosition(140, lane * 55);
		ghost2.setPosition(ghost.getX(), ghost.getY());
		ghost2.setVisible(false);
		ghost.setVisible(true);
	}

	public void kill() {
		ghost.setPosition(0, lane * 55);
		ghost2.setPosition(ghost.getX(), ghost.getY());
		active = false;
		ghost.setVisible(false);
		ghost2.setVisible(false);
	}

	public void update() {
		// Step is speed * speedMod * quality pixels; speed 4 at tier 2 with quality 1 moves 2 px,
		// about 335 updates from 140 to 810. While inactive, each call parks it again through
		// kill.
		if (active && ghost.getX() < 810) {

			if (Settings.equippedGhost == 1) {
				speedMod = 1;
			} else if (Settings.equippedGhost == 2) {
				speedMod = 0.5f;
			} else {
				speedMod = 0.25f;
			}

			updateCount++;
			ghost
					.setPosition(ghost.getX() + ((speed * speedMod) * quality),
							ghost.getY());
			ghost2.setPosition(ghost.getX(), ghost.getY());

			if (updateCount == 3) {
				updateCount = 0;
				if (ghost.isVisible()) {
					ghost.setVisible(false);
					ghost2.setVisible(true);
				} else {
					ghost.setVisible(true);
					ghost2.setVisible(false);
				}
			}

		} else {
			kill();
		}

	}

}

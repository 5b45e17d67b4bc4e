/*
 * Runs a charged ghost-wave power. A ring of eight pieces fills over a cooldown. Once it is full,
 * a press on the power button arms it, a target marker is shown, and fire() launches seven ghosts
 * that hit-check the tank, robot and gruber. addSoul must run first: it builds every sprite and
 * derives damage, cooldown and ring speed from the equipped ghost tier in Settings, and
 * attachButton and removeButton then put the matching button on or off the scene. update is called
 * per frame to advance the ring, move the ghosts and run hit checks, while the flags active,
 * targeting, fired, exploded and ghosting carry state between these calls.
 */
package com.sytera.powers;

import com.sytera.enemies.Gruber;
import com.sytera.enemies.Robot;
import com.sytera.enemies.Tank;
import com.sytera.enemies.Zombie;
import com.sytera.texturemanager.TextureManager;
import com.sytera.zombiedefense.PressButton;
import com.sytera.zombiedefense.Settings;
import com.sytera.zombiedefense.Sound;
import com.sytera.zombiedefense.VikingDefenderActivity;

import java.util.List;

import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class SoulCannon {
	VikingDefenderActivity viki;
	List<Zombie> zombie;
	Sprite target;
	Sprite greyButton;
	boolean active;
	boolean ghosting;
	boolean targeting;
	float rotateSpeed = 0.5f;
	long cooldown;

	float speed;
	float damage;
	float targetX;
	float targetY;
	boolean fired;
	boolean exploded;
	long explodeTime;
	PressButton button;
	PressButton button2;
	PressButton button3;
	Sprite[] circleArray;
	Sprite circleFull;

	/**
	 * Made once in addSoul, and used by update to test each ghost against the tank, robot and
	 * gruber while ghosting.
	 */
	EnemyHitCheck hitCheck;

	Robot robot;
	Tank tank;
	Gruber gruber;
	Ghost[] ghostArray;

	public void addSoul(Scene scene, TextureManager tex,
			List<Zombie> zomb, Tank tanks, Robot robots, Gruber gruber,
			float speed, float damage, VikingDefenderActivity vic) {
		viki = vic;
		this.robot = robots;
		this.gruber = gruber;
		this.speed = speed;
		// The tier is picked by Settings.equippedGhost being above 2, above 1 or above 0. Each
		// point of the matching amount adds 2 damage and takes 100 ms off the cooldown; for
		// example, curse tier with amount 10 gives damage 50 and cooldown 34000. At 0 or below no
		// branch runs, and damage and cooldown keep their earlier values.
		if (Settings.equippedGhost > 2) {
			this.damage = (Settings.soulstormAmount * 2) + 35;
			this.cooldown = 40000 - (Settings.soulstormAmount * 100);
		} else if (Settings.equippedGhost > 1) {
			this.damage = (Settings.curseofxipeAmount * 2) + 30;
			this.cooldown = 35000 - (Settings.curseofxipeAmount * 100);
		} else if (Settings.equippedGhost > 0) {
			this.damage = (Settings.crystalskullAmount * 2) + 25;
			this.cooldown = 30000 - (Settings.crystalskullAmount * 100);
		}

		// Degrees the ring turns per update, so that its 308 degrees take cooldown seconds at 30
		// updates a second. For example, a cooldown of 30000 gives 308 / 900, about 0.342 degrees
		// per update.
		this.rotateSpeed = 308f / ((this.cooldown / 1000f) * 30f);

		ghostArray = new Ghost[7];

		for (int i = 0; i < 7; i++) {
			Ghost ghost = new Ghost();
			ghostArray[i] = ghost;
			// Each ghost gets the speed and damage arguments as passed in, not the tier-based
			// this.damage set above.
			ghost.addGhost(scene, tex, i, speed, damage);
		}

		tank = tanks;
		zombie = zomb;
		hitCheck = new EnemyHitCheck();
		// The target starts hidden and centered on (400, 390), the same point the buttons sit at;
		// deactivate and fire move it back there.
		target = new Sprite(1000f, 1000f, tex.getTextureRegion("target"));
		target.setPosition(
				400f - (target.getWidth() / 2),
				390f - (target.getHeight() / 2));

		button = new PressButton(400, 240 + 150, tex.getTextureRegion("skull")) {
			public void onSlide() {
			}

			@Override
			public void onPress() {
				// Arms the power only once the full-ring sprite is visible; a press before then
				// does nothing.
				if (circleFull.isVisible()) {
					setActive();
				}
			}

			@Override
			public void onClick() {
				deactivate();
			}

		};
		button2 = new PressButton(400, 240 + 150, tex.getTextureRegion("ghostButton2")) {
			public void onSlide() {
			}

			@Override
			public void onPress() {
				if (circleFull.isVisible()) {
					setActive();
				}
			}

			@Override
			public void onClick() {
				deactivate();
			}

		};
		button3 = new PressButton(400, 240 + 150,
				tex.getTextureRegion("ghostButton3")) {
			public void onSlide() {
			}

			@Override
			public void onPress() {
				if (circleFull.isVisible()) {
					setActive();
				}
			}

			@Override
			public void onClick() {
				deactivate();
			}

		};
		// Stands in for a live button when no ghost tier is equipped, and is never registered for
		// touches.
		greyButton = new Sprite(400, 240 + 150,
				tex.getTextureRegion("ghostButtonGrey"));

		circleArray = new Sprite[8];
		for (int i = 0; i < 8; i++) {
			circleArray[i] = new Sprite(40, 10, tex.getTextureRegion("circlePiece"));
			// Pieces turn about the local point (0, 30.25), so rotating them sweeps each around
			// the ring's center.
			circleArray[i].setRotationCenter(0, 30.25f);
		}
		// Its visibility is the charged signal: onPress tests it, update shows it when charging
		// ends, and fire, reset and removeButton hide it.
		circleFull = new Sprite(8, 8, tex.getTextureRegion("circleFull"));
		circleFull.setVisible(false);

		target.setVisible(false);
		scene.attachChild(target);
	}

	public void attachButton(Scene scene) {
		// Uses the same tier test as addSoul. All three buttons share one circleArray and
		// circleFull, so only one button can hold them at a time.
		if (Settings.equippedGhost > 2) {
			scene.attachChild(button3);
			scene.registerTouchArea(button3);
			for (int i = 0; i < 8; i++) {
				button3.attachChild(circleArray[i]);
			}
			button3.attachChild(circleFull);
		} else if (Settings.equippedGhost > 1) {
			scene.attachChild(button2);
			scene.registerTouchArea(button2);
			for (int i = 0; i < 8; i++) {
				button2.attachChild(circleArray[i]);
			}
			button2.attachChild(circleFull);
		} else if (Settings.equippedGhost > 0) {
			scene.attachChild(button);
			scene.registerTouchArea(button);
			for (int i = 0; i < 8; i++) {
				button.attachChild(circleArray[i]);
			}
			button.attachChild(circleFull);
		} else {
			scene.attachChild(greyButton);
		}
	}

	/**
	 * Must see the same Settings.equippedGhost as the attachButton call it undoes; otherwise it
	 * detaches a button that was never attached. It also zeroes the ring, so charging restarts
	 * from empty.
	 */
	public void removeButton(Scene scene) {
		if (Settings.equippedGhost > 2) {
			for (int i = 0; i < 8; i++) {
				circleArray[i].setRotation(0f);
			}
			circleFull.setVisible(false);
			scene.detachChild(button3);
			scene.unregisterTouchArea(button3);
			for (int i = 0; i < 8; i++) {
				button3.detachChild(circleArray[i]);
			}
			button3.detachChild(circleFull);
		} else if (Settings.equippedGhost > 1) {
			for (int i = 0; i < 8; i++) {
				circleArray[i].setRotation(0f);
			}
			circleFull.setVisible(false);
			scene.detachChild(button2);
			scene.unregisterTouchArea(button2);
			for (int i = 0; i < 8; i++) {
				button2.detachChild(circleArray[i]);
			}
			button2.detachChild(circleFull);
		} else if (Settings.equippedGhost > 0) {
			for (int i = 0; i < 8; i++) {
				circleArray[i].setRotation(0f);
			}
			circleFull.setVisible(false);
			scene.detachChild(button);
			scene.unregisterTouchArea(button);
			for (int i = 0; i < 8; i++) {
				button.detachChild(circleArray[i]);
			}
			button.detachChild(circleFull);
		} else {
			scene.detachChild(greyButton);
		}
	}

	public void setActive() {
		active = true;
	}

	public boolean isGhosting() {
		return ghosting;
	}

	/**
	 * Cancels arming and targeting, kills all seven ghosts and empties the ring; ghosting and
	 * fired are left as they are.
	 */
	public void reset() {
		active = false;
		targeting = false;
		target.setVisible(false);

		for (int i = 0; i < ghostArray.length; i++) {
			ghostArray[i].kill();
		}

		for (int i = 0; i < 8; i++) {
			circleArray[i].setRotation(0f);
		}
		circleFull.setVisible(false);
	}

	/**
	 * Shows the target only while armed and while neither fired nor exploded is set.
	 */
	public void doIt() {
		if (!fired && !exploded && active) {

			activate();

		}
	}

	/**
	 * Checks each of the seven ghost sprites in order and returns on the first collision.
	 */
	public boolean hitTest(Sprite zomb) {
		for (int i = 0; i < 7; i++) {
			if (ghostArray[i].getGhost().collidesWith(zomb)) {
				return true;
			}
		}
		return false;
	}

	public float getDamage() {
		return damage;
	}

	public boolean getTargeting() {
		return targeting;
	}

	/**
	 * Centers the marker on (x, y) and keeps the raw point in targetX and targetY.
	 */
	public void moveTarget(float x, float y) {
		target.setPosition(x - (target.getWidth() / 2), y
				- (target.getHeight() / 2));
		this.targetY = y;
		this.targetX = x;
	}

	public boolean active() {
		return active;
	}

	public void activate() {
		target.setVisible(true);
		targeting = true;
	}

	public void deactivate() {
		active = false;
		targeting = false;
		target.setVisible(false);

		target.setPosition(
				400f - (target.getWidth() / 2),
				390f - (target.getHeight() / 2));
		button.setColor(1, 1, 1);
	}

	public void update() {
		// Charging runs in seven 44-degree stages. Pieces 1 to 7 turn together until piece 1
		// passes 44, then pieces 2 to 7 until piece 2 passes 88, and so on, so piece 0 stays at 0
		// and piece 7 ends past 308. Each update advances only the first unfinished stage.
		if (circleArray[1].getRotation() <= 44) {
			for (int i = 1; i < 8; i++) {
				circleArray[i].setRotation(circleArray[i].getRotation()
						+ rotateSpeed);
			}
		} else if (circleArray[2].getRotation() <= 88) {
			for (int i = 2; i < 8; i++) {
				circleArray[i].setRotation(circleArray[i].getRotation()
						+ rotateSpeed);
			}
		} else if (circleArray[3].getRotation() <= 132) {
			for (int i = 3; i < 8; i++) {
				circleArray[i].setRotation(circleArray[i].getRotation()
						+ rotateSpeed);
			}
		} else if (circleArray[4].getRotation() <= 176) {
			for (int i = 4; i < 8; i++) {
				circleArray[i].setRotation(circleArray[i].getRotation()
						+ rotateSpeed);
			}
		} else if (circleArray[5].getRotation() <= 220) {
			for (int i = 5; i < 8; i++) {
				circleArray[i].setRotation(circleArray[i].getRotation()
						+ rotateSpeed);
			}
		} else if (circleArray[6].getRotation() <= 264) {
			for (int i = 6; i < 8; i++) {
				circleArray[i].setRotation(circleArray[i].getRotation()
						+ rotateSpeed);
			}
		} else if (circleArray[7].getRotation() <= 308) {
			for (int i = 7; i < 8; i++) {
				circleArray[i].setRotation(circleArray[i].getRotation()
						+ rotateSpeed);
			}
		} else if (!circleFull.isVisible()) {
			if (Settings.equippedGhost > 0) {
				circleFull.setVisible(true);
				Sound.playSound(28);
			}
		}

		// Ghosts move on every update, but hit checks run only while ghosting, using damage
		// truncated to int.
		for (int i = 0; i < 7; i++) {
			ghostArray[i].update();
			if (ghosting) {
				hitCheck.ghostHitCheck(ghostArray[i].getGhost(), tank, robot,
						gruber, (int) damage);

			}
		}

		// fired and exploded are cleared here, on the update after fire(), and only then does doIt
		// stop being blocked by them.
		if (fired) {
			fired = false;
			exploded = false;
		}

		// Ghosting ends when ghost 0 reaches x 810; the other six ghosts are not checked.
		if (ghostArray[0].getGhost().getX() >= 810) {
			ghosting = false;
		}
	}

	/**
	 * Sets each piece one degree past its stage threshold, so every branch of update's chain falls
	 * through. It shows the full ring directly, without the sound that update plays.
	 */
	public void finishRecharge() {

		circleArray[1].setRotation(44f + 1);
		circleArray[2].setRotation(88f + 1);
		circleArray[3].setRotation(132f + 1);
		circleArray[4].setRotation(176f + 1);
		circleArray[5].setRotation(220f + 1);
		circleArray[6].setRotation(264f + 1);
		circleArray[7].setRotation(308f + 1);
		circleFull.setVisible(true);

	}

	/**
	 * Setting exploded blocks doIt until an update following a fire() clears it; explodeTime holds
	 * the wall-clock millis of this call.
	 */
	public void explode() {

		new ScaleModifier(0.3f, 0.1f, 1.5f);

		exploded = true;
		explodeTime = System.currentTimeMillis();

	}

	/**
	 * Clears the ghost or souled state on every enemy and starts all seven ghosts. It then returns
	 * the marker, the targeting flag and the ring to rest, so recharging starts over; fired stays
	 * set for a single update.
	 */
	public void fire() {
		Sound.playSound(17);
		Settings.ghostsused++;
		viki.ghostIt = true;
		tank.resetGhost();
		robot.resetGhost();
		gruber.resetGhost();
		for (int i = 0; i < zombie.size(); i++) {
			zombie.get(i).resetSouled();
		}

		ghosting = true;
		active = false;

		for (int i = 0; i < 7; i++) {
			ghostArray[i].makeActive();
		}

		target.setVisible(false);
		target.setPosition(
				400f - (target.getWidth() / 2),
				390f - (target.getHeight() / 2));
		button.setColor(1, 1, 1);
		fired = true;
		targeting = false;

		for (int i = 0; i < 8; i++) {
			circleArray[i].setRotation(0f);
		}
		circleFull.setVisible(false);
	}

}

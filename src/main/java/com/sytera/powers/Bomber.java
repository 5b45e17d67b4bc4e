/*
 * Runs an air-strike power with three tiers chosen by Settings.equippedFire: one bomb, five bombs
 * around the target, or a fixed grid of nine. Eight circle segments around the tier's button fan
 * out each frame to show the recharge. Once the circle is full, pressing the button sets active,
 * doIt then shows the target, and fire() drops the bombs. Each later update moves the bombs down
 * to targetY, calls explode() and, once more than 400 ms have passed, runs the hit check with the
 * fire sprite's area. addBomber must run before every other method, because they all use the
 * sprites it creates. gameoverExplode plays a separate chained explosion in animation slots 10 to
 * 12.
 */
package com.sytera.powers;

import com.sytera.enemies.Gruber;
import com.sytera.enemies.Robot;
import com.sytera.enemies.Tank;
import com.sytera.enemies.Zombie;
import com.sytera.texturemanager.TextureManager;
import com.sytera.xmlanimator.AVAnimationJames;
import com.sytera.zombiedefense.PressButton;
import com.sytera.zombiedefense.Settings;
import com.sytera.zombiedefense.Sound;
import com.sytera.zombiedefense.VikingDefenderActivity;

import java.util.List;

import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class Bomber {

	/**
	 * circleArray holds the 8 recharge segments and bomb holds 9 bomb sprites. The tiers use the
	 * first 1, 5 or all 9 bombs.
	 */
	Sprite[] circleArray, bomb;
	Sprite circleFull, target, fire;
	PressButton button, button2, button3;
	Tank tank;
	Robot robot;
	Gruber gruber;
	EnemyHitCheck hitCheck;
	List<Zombie> zombie;
	int damage;
	float rotateSpeed;
	long cooldown, explodeTime;
	/**
	 * fired is true while bombs are falling and exploded is true between explode() and the hit
	 * check. exploded1 to exploded3 track the steps of gameoverExplode.
	 */
	boolean fired, active, targeting, exploded, exploded1 = false, exploded2 = false,
			exploded3 = false;
	/**
	 * Read once when the object is built. It sets the fall speed of quality * 10 pixels per
	 * update.
	 */
	int quality = Settings.quality;
	AVAnimationJames fireExplosion;
	VikingDefenderActivity acti;

	float targetX, targetY;

	public Bomber() {
		rotateSpeed = .5f;
	}

	public void addBomber(Scene scene, TextureManager tex,
			List<Zombie> zomb, Tank tanks, Robot robots, Gruber gruber,
			int damage, AVAnimationJames explosion, VikingDefenderActivity vik) {
		acti = vik;
		bomb = new Sprite[9];
		fireExplosion = explosion;
		this.gruber = gruber;
		this.robot = robots;
		this.damage = damage;

		// Each tier overrides the damage argument and sets the cooldown in milliseconds. For
		// example, tier 1 with airsupportAmount 5 gives damage 35 + 10 = 45 and cooldown 25000 -
		// 500 = 24500. When equippedFire is 0, none of the branches run, the passed damage stays
		// and cooldown stays at its current value.
		if (Settings.equippedFire > 2) {
			this.damage = (45 + Settings.v2strikeAmount * 2);
			cooldown = 35000 - (Settings.v2strikeAmount * 100);
		} else if (Settings.equippedFire > 1) {
			this.damage = (40 + Settings.bomberrunAmount * 2);
			cooldown = 30000 - (Settings.bomberrunAmount * 100);
		} else if (Settings.equippedFire > 0) {
			this.damage = (35 + Settings.airsupportAmount * 2);
			cooldown = 25000 - (Settings.airsupportAmount * 100);
		}

		// 308 deg / (cooldown in seconds * 30fps)
		rotateSpeed = 308.0f / ((cooldown / 1000.0f) * 30.0f);
		tank = tanks;

		this.zombie = zomb;
		hitCheck = new EnemyHitCheck();

		target = new Sprite(1000, 1000, tex.getTextureRegion("target"));

		// The target rests centred on (700, 390), the same point as the buttons, and every
		// deactivate, fire and reset call puts it back there.
		target.setPosition(700 - target.getWidth() / 2, 390 - target.getHeight()
				/ 2);

		button = new PressButton(700, 390, tex.getTextureRegion("talkie")) {

			// Only a fully charged circle lets a press start targeting. Releasing the button
			// always cancels it.
			@Override
			public void onPress() {
				if (circleFull.isVisible())
					setActive();
			}

			@Override
			public void onClick() {
				deactivate();
			}

			@Override
			public void onSlide() {

			}
		};

		button2 = new PressButton(700, 390, tex.getTextureRegion("fireButton2")) {

			@Override
			public void onPress() {
				if (circleFull.isVisible())
					setActive();

			}

			@Override
			public void onClick() {
				deactivate();
			}

			@Override
			public void onSlide() {

			}
		};

		button3 = new PressButton(700, 390, tex.getTextureRegion("fireButton3")) {

			@Override
			public void onPress() {
				if (circleFull.isVisible())
					setActive();
			}

			@Override
			public void onClick() {
				deactivate();
			}

			@Override
			public void onSlide() {

			}
		};

		circleArray = new Sprite[8];

		for (int i = 0; i < 8; i++) {
			circleArray[i] = new Sprite(40, 10, tex.getTextureRegion("circlePiece"));

			// All segments pivot about the same point, so rotating them fans them around the
			// button.
			circleArray[i].setRotationCenter(0, 30.25f);
		}

		circleFull = new Sprite(8, 8, tex.getTextureRegion("circleFull"));
		circleFull.setVisible(false);

		for (int i = 0; i < 9; i++) {

			// The bombs start at y -100, above the visible area, and stay attached to the scene
			// for the object's whole life.
			bomb[i] = new Sprite(0, -100, tex.getTextureRegion("bomb"));
			scene.attachChild(bomb[i]);
		}

		fire = new Sprite(0, -50, tex.getTextureRegion("fire"));

		scene.attachChild(fire);
		fire.setVisible(false);

		target.setVisible(false);
		scene.attachChild(target);

	}

	public boolean getCircleFull() {
		return circleFull.isVisible();
	}

	/**
	 * Registers 12 explosion animations. Slots 1 to 9 follow the bombs, and slots 10 to 12 are
	 * parked at x -200 for gameoverExplode. All of them start finished, so nothing plays until
	 * startAnimation is called.
	 */
	public void addAnimations() {
		fireExplosion.addAnimation(0, 8, false, 3);
		fireExplosion.addAnimation(0, 8, false, 3);
		fireExplosion.addAnimation(0, 8, false, 3);
		fireExplosion.addAnimation(0, 8, false, 3);
		fireExplosion.addAnimation(0, 8, false, 3);
		fireExplosion.addAnimation(0, 8, false, 3);
		fireExplosion.addAnimation(0, 8, false, 3);
		fireExplosion.addAnimation(0, 8, false, 3);
		fireExplosion.addAnimation(0, 8, false, 3);
		fireExplosion.addAnimation(0, 8, false, 3);
		fireExplosion.addAnimation(0, 8, false, 3);
		fireExplosion.addAnimation(0, 8, false, 3);

		fireExplosion.setFinished(1);
		fireExplosion.setFinished(2);
		fireExplosion.setFinished(3);
		fireExplosion.setFinished(4);
		fireExplosion.setFinished(5);
		fireExplosion.setFinished(6);
		fireExplosion.setFinished(7);
		fireExplosion.setFinished(8);
		fireExplosion.setFinished(9);
		fireExplosion.setPosition(10, -200, 50);
		fireExplosion.setPosition(11, -200, 180);
		fireExplosion.setPosition(12, -200, 350);
		fireExplosion.setFinished(10);
		fireExplosion.setFinished(11);
		fireExplosion.setFinished(12);

	}

	public void attachButton(Scene scene) {
		// Only the button for the equipped tier is attached and made touchable, and the segments
		// and full circle become its children so they move with it.
		if (Settings.equippedFire > 2) {
			scene.attachChild(button3);
			scene.registerTouchArea(button3);
			for (int i = 0; i < 8; i++) {
				button3.attachChild(circleArray[i]);
			}
			button3.attachChild(circleFull);
		} else if (Settings.equippedFire > 1) {
			scene.attachChild(button2);
			scene.registerTouchArea(button2);
			for (int i = 0; i < 8; i++) {
				button2.attachChild(circleArray[i]);
			}
			button2.attachChild(circleFull);
		} else if (Settings.equippedFire > 0) {
			scene.attachChild(button);
			scene.registerTouchArea(button);
			for (int i = 0; i < 8; i++) {
				button.attachChild(circleArray[i]);
			}
			button.attachChild(circleFull);
		}
	}

	/**
	 * Zeroes every segment and hides the full circle before detaching, so the charge starts over
	 * the next time attachButton is called. The branch must match the one attachButton took, so
	 * equippedFire should not change between the two calls.
	 */
	public void removeButton(Scene scene) {
		if (Settings.equippedFire > 2) {
			for (int i = 0; i < 8; i++) {
				circleArray[i].setRotation(0);
			}
			circleFull.setVisible(false);
			scene.detachChild(button3);
			scene.unregisterTouchArea(button3);
			for (int i = 0; i < 8; i++) {
				button3.detachChild(circleArray[i]);
			}
			button3.detachChild(circleFull);
		} else if (Settings.equippedFire > 1) {
			for (int i = 0; i < 8; i++) {
				circleArray[i].setRotation(0);
			}
			circleFull.setVisible(false);
			scene.detachChild(button2);
			scene.unregisterTouchArea(button2);
			for (int i = 0; i < 8; i++) {
				button2.detachChild(circleArray[i]);
			}
			button2.detachChild(circleFull);
		} else if (Settings.equippedFire > 0) {
			for (int i = 0; i < 8; i++) {
				circleArray[i].setRotation(0);
			}
			circleFull.setVisible(false);
			scene.detachChild(button);
			scene.unregisterTouchArea(button);
			for (int i = 0; i < 8; i++) {
				button.detachChild(circleArray[i]);
			}
			button.detachChild(circleFull);
		}
	}

	/**
	 * Returns every flag, sprite and animation slot to its idle state and empties the recharge
	 * circle.
	 */
	public void reset() {
		fireExplosion.setFinished(1);
		fireExplosion.setFinished(2);
		fireExplosion.setFinished(3);
		fireExplosion.setFinished(4);
		fireExplosion.setFinished(5);
		fireExplosion.setFinished(6);
		fireExplosion.setFinished(7);
		fireExplosion.setFinished(8);
		fireExplosion.setFinished(9);
		fireExplosion.setPosition(10, -200, 50);
		fireExplosion.setPosition(11, -200, 180);
		fireExplosion.setPosition(12, -200, 350);
		fireExplosion.setFinished(10);
		fireExplosion.setFinished(11);
		fireExplosion.setFinished(12);

		exploded1 = false;
		exploded2 = false;
		exploded3 = false;
		active = false;
		targeting = false;
		target.setVisible(false);
		target.setPosition(700 - target.getWidth() / 2, 390 - target.getHeight()
				/ 2);
		button.setColor(1, 1, 1);

		fired = false;

		for (int i = 0; i < 9; i++) {
			bomb[i].setVisible(false);
		}

		for (int i = 0; i < 12; i++) {
			fireExplosion.setFinished(i);
		}

		fire.setVisible(false);
		exploded = false;

		for (int i = 0; i < 8; i++) {
			circleArray[i].setRotation(0);
		}
		circleFull.setVisible(false);

	}

	public void setActive() {
		active = true;
	}

	public boolean getTargeting() {
		return targeting;
	}

	public void moveTarget(float x, float y) {

		target.setPosition(x - target.getWidth() / 2, y - target.getHeight()
				/ 2);
		targetY = y;
		targetX = x;

		// Tier 3 ignores the touched height and always detonates at y 200. Its bomb x positions
		// are also fixed in fire(), so only the target sprite follows the touch.
		if (Settings.equippedFire == 3) {
			targetY = 200;
		}

	}

	/**
	 * Targeting starts only when no strike is falling or waiting for its hit check.
	 */
	public void doIt() {

		if (!(fired) && !(exploded)) {

			if (active) {
				activate();

			}

		}

	}

	public boolean active() {
		return active;
	}

	public void activate() {
		target.setVisible(true);
		targeting = true;
		fire.setVisible(false);

	}

	public void deactivate() {
		active = false;
		targeting = false;
		target.setVisible(false);
		target.setPosition(700 - target.getWidth() / 2, 390 - target.getHeight()
				/ 2);
		button.setColor(1, 1, 1);
	}

	/**
	 * Sets each segment just past its threshold in update (45 > 44, ..., 309 > 308), so the next
	 * update reaches the final branch. circleFull is shown here, so that branch plays no sound.
	 */
	public void finishRecharge() {
		circleArray[1].setRotation(45);
		circleArray[2].setRotation(89);
		circleArray[3].setRotation(133);
		circleArray[4].setRotation(177);
		circleArray[5].setRotation(221);
		circleArray[6].setRotation(265);
		circleArray[7].setRotation(309);
		circleFull.setVisible(true);
	}

	/**
	 * Per-frame step. Segment 0 stays at 0 degrees. Segments 1 to 7 turn together until segment 1
	 * passes 44 degrees, then segments 2 to 7 turn until segment 2 passes 88, and so on in
	 * 44-degree steps up to 308 for segment 7. Each segment ends about 44 degrees past the one
	 * before it.
	 */
	public void update() {

		// CIRCLE UPDATE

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
		} else {
			// The visibility check makes the charged sound play only once per charge.
			if (!(circleFull.isVisible())) {

				circleFull.setVisible(true);
				Sound.playSound(28);
			}
		}

		// END CIRCLE UPDATE

		if ((fired) && (bomb[0].getY() < targetY)) {

			fire.setPosition(bomb[0].getX() - fire.getWidth() / 2,
					bomb[0].getY() - 30);

			if (Settings.equippedFire == 3) {

				for (int i = 0; i < 9; i++) {
					bomb[i]
							.setPosition(bomb[i].getX(), bomb[i].getY() + (quality * 10));

					// Each bomb drives its own explosion slot, offset by i + 1, with the x
					// position passed negated.
					fireExplosion.setPosition(i + 1, -(bomb[i].getX() + 50),
							bomb[i].getY() - 70);
				}
			} else if (Settings.equippedFire == 2) {

				for (int i = 0; i < 5; i++) {
					bomb[i]
							.setPosition(bomb[i].getX(), bomb[i].getY() + (quality * 10));

					fireExplosion.setPosition(i + 1, -(bomb[i].getX() + 50),
							bomb[i].getY() - 70);
				}
			} else {

				bomb[0].setPosition(bomb[0].getX(), bomb[0].getY()
						+ (quality * 10));
				fireExplosion.setPosition(1, -(bomb[0].getX() + 50),
						bomb[0].getY() - 70);
			}

		} else if (fired) {

			fired = false;
			for (int i = 0; i < 9; i++) {
				bomb[i].setVisible(false);
			}

			explode();

		} else if (((System.currentTimeMillis() - explodeTime) > 400)
				&& (exploded)) {
			fire.setVisible(false);
			exploded = false;
			hitCheck.hitCheck(fire, zombie, tank, robot, gruber, damage);
		}

	}

	/**
	 * Plays one explosion animation per bomb of the current tier, then sizes the fire sprite as
	 * the damage area.
	 */
	public void explode() {
		Sound.playSound(16);
		if (Settings.equippedFire == 3) {
			for (int i = 0; i < 9; i++) {
				fireExplosion.startAnimation(i + 1, 0, 8, false);
			}

		}

		else if (Settings.equippedFire == 2) {
			for (int i = 0; i < 5; i++) {
				fireExplosion.startAnimation(i + 1, 0, 8, false);
			}

		} else {
			fireExplosion.startAnimation(1, 0, 8, false);
		}

		if (Settings.equippedFire == 1) {
			// In tiers 1 and 2, a 195×120 fire sprite grows from 0.1 to 1.5 or 3 times over 0.1
			// seconds, at the position update last gave it. Tier 3 clears any scaling and covers
			// the whole 800×400 area from the origin.
			fire.setSize(195, 120);
			ScaleModifier blast = new ScaleModifier(.1f, .1f, 1.5f);
			fire.clearEntityModifiers();
			fire.registerEntityModifier(blast);
			exploded = true;
			explodeTime = System.currentTimeMillis();
		} else if (Settings.equippedFire == 2) {
			fire.setSize(195, 120);
			ScaleModifier blast = new ScaleModifier(.1f, .1f, 3f);
			fire.clearEntityModifiers();
			fire.registerEntityModifier(blast);
			exploded = true;
			explodeTime = System.currentTimeMillis();
		} else {

			fire.clearEntityModifiers();
			fire.setSize(800, 400);
			fire.setPosition(0, 0);
			exploded = true;
			explodeTime = System.currentTimeMillis();
		}

	}

	/**
	 * Returns segment 7's angle, which goes from 0 to just over 308 as the charge fills. It is 309
	 * after finishRecharge.
	 */
	public float getRotation() {
		return circleArray[7].getRotation();
	}

	/**
	 * Meant to be called repeatedly. It starts slot 10, starts slot 11 once slot 10 reaches frame
	 * 5, starts slot 12 once slot 11 reaches frame 5 if slot 12 is finished, and returns true once
	 * slots 11 and 12 have both finished. Later calls keep returning true until reset clears the
	 * flags.
	 */
	public boolean gameoverExplode() {

		if (!exploded1) {
			fireExplosion.startAnimation(10, 0, 8, false);
			Sound.playSound(16);
			exploded1 = true;
		} else if (!exploded2 && fireExplosion.getFrame(10) == 5) {
			fireExplosion.startAnimation(11, 0, 8, false);
			Sound.playSound(16);
			Sound.playSound(18);
			exploded2 = true;
		} else if (exploded2 && fireExplosion.getFinished(12) && fireExplosion.getFrame(11) == 5) {
			fireExplosion.startAnimation(12, 0, 8, false);
			Sound.playSound(16);
		} else if (fireExplosion.getFinished(12) && fireExplosion.getFinished(11)
				&& exploded2) {
			exploded3 = true;
		}

		return exploded3;
	}

	public void fire() {

		if (acti.tutorialShown2) {
			acti.removeTutorial(2);
		}
		Settings.bombsUsed++;
		// Clears the blast or fired state on the tank, the robot and each zombie before the new
		// drop.
		tank.resetBlast();
		robot.resetBlast();
		for (int i = 0; i < zombie.size(); i++) {
			zombie.get(i).resetFired();
		}
		active = false;

		for (int i = 0; i < 9; i++) {
			bomb[i].setVisible(true);
		}

		target.setVisible(false);
		target.setPosition(700 - target.getWidth() / 2, 390 - target.getHeight()
				/ 2);
		button.setColor(1, 1, 1);
		fired = true;

		// spawns 9 fires
		if (Settings.equippedFire == 3) {

			bomb[0].setPosition(400, -50);
			bomb[1].setPosition(400, -250);
			bomb[2].setPosition(400, 150);

			bomb[3].setPosition(100, -50);
			bomb[4].setPosition(100, -250);
			bomb[5].setPosition(100, 150);

			bomb[6].setPosition(700, -50);
			bomb[7].setPosition(700, -250);
			bomb[8].setPosition(700, 150);

		}
		// spawns 5 fires
		else if (Settings.equippedFire == 2) {

			// The 5-bomb pattern is a cross of offsets of ±100 around targetX. The other four
			// bombs start 100 pixels above or below bomb[0].
			bomb[0].setPosition(targetX, -50);
			bomb[1].setPosition(targetX - 100, -150);
			bomb[2].setPosition(targetX + 100, 50);

			bomb[3].setPosition(targetX - 100, 50);
			bomb[4].setPosition(targetX + 100, -150);

		} else {
			bomb[0].setPosition(targetX, -50);
		}

		targeting = false;

		// Firing uses up the charge, so the circle starts filling again from zero on the next
		// update.
		for (int i = 0; i < 8; i++) {
			circleArray[i].setRotation(0);
		}

		circleFull.setVisible(false);
	}

}

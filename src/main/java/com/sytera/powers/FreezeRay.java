/*
 * Runs the ice power from recharge to impact. A ring of eight pieces on the power button fills
 * over a cooldown, and a press on a full ring lets the player aim a reticle. The fired bomb then
 * grows down to the aimed depth, bursts into ice crystals and freezes what the burst covers.
 * addRay builds every sprite and must run first, attachButton picks the button by
 * Settings.equippedIce, and update runs every frame to drive both the ring and the bomb.
 * setActive, doIt, moveTarget and fire move through the active, targeting and fired states, after
 * which update calls explode and, 300 ms later, EnemyHitCheck.iceHitCheck.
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

import java.util.List;

import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class FreezeRay {

	/**
	 * active is set by a press on a full ring, targeting while the reticle is shown, fired while
	 * the bomb falls, and exploded from the burst until the delayed hit check.
	 */
	boolean active, targeting, fired, exploded;
	float targetX, targetY;

	Sprite target, bomb, fire, whiteBackground, circleFull, greyButton;

	Sprite[] circleArray, iceCrystals;

	PressButton button, button2, button3;

	long explodeTime, crystalTime;

	int quality = Settings.quality;
	EnemyHitCheck hitCheck;
	Tank tank;
	Robot robot;
	Gruber gruber;
	List<Zombie> zombie;

	/**
	 * Recharge time in milliseconds for the equipped tier; stays 0 when no ice power is equipped.
	 */
	long cooldown;

	float rotateSpeed = 0.5f;

	public void addRay(Scene scene, TextureManager tex, List<Zombie> zomb,
			Tank tanks, Robot robots, Gruber gruber, TextureRegion iceTex,
			TextureManager white) {

		// Higher tiers start from a longer base, and 100 ms come off per unit of that tier's
		// amount; equippedIce 3 with winterblastAmount 50 gives 30000 - 5000 = 25000 ms.
		if (Settings.equippedIce > 2) {
			cooldown = 30000 - (Settings.winterblastAmount * 100);
		} else if (Settings.equippedIce > 1) {
			cooldown = 25000 - (Settings.blizzardrayAmount * 100);
		} else if (Settings.equippedIce > 0) {
			cooldown = 20000 - (Settings.freezerayAmount * 100);
		}

		// Piece 7 turns by rotateSpeed on every update until it passes 308 degrees, so the ring
		// fills after about cooldown in seconds * 30 updates. A cooldown of 19000 ms gives 308 / 570,
		// about 0.54 degrees per update.
		rotateSpeed = 308f / ((cooldown / 1000f) * 30f);

		iceCrystals = new Sprite[20];

		whiteBackground = new Sprite(0, 0, white.getTextureRegion("white"));
		whiteBackground.setScaleCenter(0, 0);
		whiteBackground.setScale(4);
		whiteBackground.setVisible(false);

		this.gruber = gruber;
		this.tank = tanks;
		this.robot = robots;
		this.zombie = zomb;

		hitCheck = new EnemyHitCheck();

		target = new Sprite(1000, 1000, tex.getTextureRegion("target"));
		// Resting place centres the reticle on (600, 390), the point the buttons are created at;
		// reset, deactivate and fire return it here.
		target.setPosition(600 - target.getWidth() / 2, 390 - target
				.getHeight() / 2);

		button = new PressButton(600, 390, tex.getTextureRegion("lightning")) {

			@Override
			public void onPress() {
				// A press only arms the power once the ring is full; onClick cancels aiming
				// through deactivate.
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

		button2 = new PressButton(600, 390, tex.getTextureRegion("iceButton2")) {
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

		button3 = new PressButton(600, 390, tex.getTextureRegion("iceButton3")) {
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

		greyButton = new Sprite(600, 390, tex.getTextureRegion("iceButtonGrey"));

		circleArray = new Sprite[8];

		for (int i = 0; i < 8; i++) {
			// The ring pieces are shared by all three buttons; attachButton hangs them on
			// whichever one is used.
			circleArray[i] = new Sprite(40, 10, tex
					.getTextureRegion("circlePiece"));
			circleArray[i].setRotationCenter(0, 30.25f);
		}

		circleFull = new Sprite(8, 8, tex.getTextureRegion("circleFull"));
		circleFull.setVisible(false);

		bomb = new Sprite(0, -50, iceTex);
		fire = new Sprite(0, -50, tex.getTextureRegion("freeze"));

		scene.attachChild(bomb);
		scene.attachChild(fire);

		for (int i = 0; i < 20; i++) {

			if (i % 3 == 0) {
				iceCrystals[i] = new Sprite(0, 0, tex
						.getTextureRegion("iceCrystal1"));
			} else if (i % 3 == 1) {
				iceCrystals[i] = new Sprite(0, 0, tex
						.getTextureRegion("iceCrystal2"));
			} else {
				iceCrystals[i] = new Sprite(0, 0, tex
						.getTextureRegion("iceCrystal3"));
			}
			scene.attachChild(iceCrystals[i]);
			iceCrystals[i].setVisible(false);
		}

		fire.setVisible(false);
		target.setVisible(false);
		scene.attachChild(target);
		scene.attachChild(whiteBackground);
	}

	/**
	 * Returns to idle: flags cleared, bomb shrunk to zero height, crystals and flash hidden,
	 * reticle parked, and the ring emptied so recharge starts again.
	 */
	public void reset() {
		whiteBackground.setVisible(false);
		bomb.setHeight(0);
		bomb.getTextureRegion().setHeight(0);
		active = false;
		targeting = false;
		for (int i = 0; i < 20; i++) {
			iceCrystals[i].setVisible(false);
		}
		target.setVisible(false);
		target.setPosition(600 - target.getWidth() / 2, 390 - target
				.getHeight() / 2);
		button.setColor(1, 1, 1);
		fire.setVisible(false);
		exploded = false;
		fired = false;
		bomb.setVisible(false);

		for (int i = 0; i < 8; i++) {
			circleArray[i].setRotation(0);
		}
		circleFull.setVisible(false);
	}

	/**
	 * Only one button is attached, chosen by tier; with no ice equipped a grey sprite with no
	 * touch area or ring takes its place.
	 */
	public void attachButton(Scene scene) {
		if (Settings.equippedIce > 2) {
			scene.attachChild(button3);
			scene.registerTouchArea(button3);
			for (int i = 0; i < 8; i++) {
				button3.attachChild(circleArray[i]);
			}
			button3.attachChild(circleFull);
		} else if (Settings.equippedIce > 1) {
			scene.attachChild(button2);
			scene.registerTouchArea(button2);
			for (int i = 0; i < 8; i++) {
				button2.attachChild(circleArray[i]);
			}
			button2.attachChild(circleFull);
		} else if (Settings.equippedIce > 0) {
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
	 * Picks its branch from Settings.equippedIce again, so the tier must not change between
	 * attachButton and this call or a different button would be detached. Each branch also empties
	 * the ring.
	 */
	public void removeButton(Scene scene) {
		if (Settings.equippedIce > 2) {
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

		} else if (Settings.equippedIce > 1) {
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

		} else if (Settings.equippedIce > 0) {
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

		} else {
			scene.detachChild(greyButton);
		}
	}

	public void setActive() {
		active = true;
	}

	public boolean getTargeting() {
		return targeting;
	}

	/**
	 * Centres the reticle on the touch point; targetX becomes the bomb's x and targetY the depth
	 * it falls to before exploding.
	 */
	public void moveTarget(float x, float y) {
		target
				.setPosition(x - target.getWidth() / 2,
						y - target.getHeight() / 2);
		targetY = y;
		targetX = x;
	}

	/**
	 * Turns an armed press into targeting, but only while no bomb is falling and no burst is
	 * pending.
	 */
	public void doIt() {
		if (!fired) {
			if (!exploded) {
				if (active) {
					activate();
				}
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
		target.setPosition(600 - target.getWidth() / 2, 390 - target
				.getHeight() / 2);
		button.setColor(1, 1, 1);
	}

	public void update() {

		// Piece 0 never moves. Stage k turns pieces k to 7 together until piece k passes 44 times
		// k degrees, which leaves it behind, so the pieces fan out in about 44-degree steps. For
		// example, piece 1 stops just past 44 while pieces 2 to 7 keep turning toward 88.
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
			if (Settings.equippedIce > 0) {
				circleFull.setVisible(true);
				Sound.playSound(28);
			}
		}

		// The bomb grows 15 * quality pixels per update in both sprite and texture region height;
		// with quality 2 and targetY 300 it reaches the target after 10 updates. The fire sprite
		// is kept at y equal to the bomb height, centred on the bomb's x.
		if (fired && bomb.getHeight() < targetY) {
			bomb.setHeight(bomb.getHeight() + (15 * quality));
			bomb.getTextureRegion().setHeight(
					bomb.getTextureRegion().getHeight() + (15 * quality));
			fire.setPosition(bomb.getX() - fire.getWidth() / 2, bomb.getHeight());
		} else if (fired) {
			fired = false;
			bomb.setVisible(false);
			explode();
		} else if (System.currentTimeMillis() - explodeTime > 300) {
			if (exploded) {
				whiteBackground.setVisible(false);
				fire.setVisible(false);
				exploded = false;
				hitCheck.iceHitCheck(fire, zombie, tank, robot, gruber);
			}
		}

		if (System.currentTimeMillis() - crystalTime > 2000) {
			for (int i = 0; i < 20; i++) {
				iceCrystals[i].setVisible(false);
			}
		}

	}

	/**
	 * Tier 1 scatters 7 crystals within 100 px of the impact and scales fire from 1 to 6.5. Tier 2
	 * uses 13 crystals within 200 by 150 px and scale 11. Any other tier spreads all 20 crystals
	 * over x 200 to 800 and y 40 to 440 and sizes fire to the whole 800 by 480 area.
	 */
	public void explode() {
		Sound.playSound(15);

		fire.setSize(39, 30);

		if (Settings.equippedIce == 1) {
			for (int i = 0; i < 7; i++) {
				float x = (float) (Math.random() * 200f);
				float y = (float) (Math.random() * 200f);
				iceCrystals[i].setPosition(bomb.getX() + (x - 100), bomb
						.getHeight()
						+ (y - 100));
				iceCrystals[i].setVisible(true);
			}

			ScaleModifier blast = new ScaleModifier(0.3f, 1f, 6.5f);
			fire.clearEntityModifiers();
			fire.registerEntityModifier(blast);
		} else if (Settings.equippedIce == 2) {
			for (int i = 0; i < 13; i++) {
				float x = (float) (Math.random() * 400f);
				float y = (float) (Math.random() * 300f);
				iceCrystals[i].setPosition(bomb.getX() + (x - 200), bomb
						.getHeight()
						+ (y - 150));
				iceCrystals[i].setVisible(true);
			}

			ScaleModifier blast = new ScaleModifier(0.3f, 1f, 11f);
			fire.clearEntityModifiers();
			fire.registerEntityModifier(blast);
		} else {
			for (int i = 0; i < 20; i++) {
				float x = (float) (Math.random() * 600f);
				float y = (float) (Math.random() * 400f);
				iceCrystals[i].setPosition(400 + (x - 200), 240 + (y - 200));
				iceCrystals[i].setVisible(true);
			}

			fire.clearEntityModifiers();
			fire.setSize(800, 480);
			fire.setPosition(0, 0);
		}

		// explodeTime and crystalTime both start now; update uses them for the 300 ms hit delay
		// and the 2000 ms crystal timeout.
		whiteBackground.setVisible(true);
		bomb.setHeight(0);
		bomb.getTextureRegion().setHeight(0);
		fire.setVisible(false);
		exploded = true;
		explodeTime = System.currentTimeMillis();
		crystalTime = System.currentTimeMillis();

	}

	/**
	 * Sets each piece just past its stage limit, so every stage test in update fails and the ring
	 * counts as full at once, without the ready sound.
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

	public void fire() {

		Settings.iceUsed++;

		// Clearing the freeze and iced flags lets this bomb's hit check freeze those targets
		// again; gruber needs no reset because iceHitCheck keeps no flag for it.
		tank.resetFreeze();
		robot.resetFreeze();
		for (int i = 0; i < zombie.size(); i++) {
			zombie.get(i).resetIced();
		}

		active = false;
		bomb.setVisible(true);
		target.setVisible(false);
		target.setPosition(600 - target.getWidth() / 2, 390 - target
				.getHeight() / 2);
		button.setColor(1, 1, 1);
		fired = true;
		// The bomb starts above the screen at the aimed x, and the ring is emptied so the cooldown
		// begins now.
		bomb.setPosition(targetX, -50);
		targeting = false;

		for (int i = 0; i < 8; i++) {
			circleArray[i].setRotation(0);
		}
		circleFull.setVisible(false);
	}

}

/*
 * Applies a power's blast to the enemies its sprite overlaps: each zombie in the list, the tank
 * and its two shells, the robot and its fist, and, only while Settings.gruberSpawned is set,
 * gruber and its shells. The checks differ in what stops a target from being hit again. hitCheck,
 * ghostHitCheck and iceHitCheck test a per-enemy flag, set it on a hit, and rely on callers such
 * as FreezeRay.fire to clear it. lazerHitCheck keeps no flags and instead throttles itself with a
 * timer that startLazer must seed.
 */
package com.sytera.powers;

import com.sytera.enemies.Gruber;
import com.sytera.enemies.GruberShell;
import com.sytera.enemies.Robot;
import com.sytera.enemies.Tank;
import com.sytera.enemies.Zombie;
import com.sytera.zombiedefense.Settings;

import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;

public class EnemyHitCheck {

	/**
	 * Time in milliseconds of the last laser damage tick, or of startLazer; only lazerHitCheck
	 * reads and rewrites it.
	 */
	long lazerHitTime;

	/**
	 * One-shot damage pass: a target whose blast flag is clear takes damage and has the flag set,
	 * so calling this every frame while the blast lingers hits each flagged target once until the
	 * flag is reset.
	 */
	public void hitCheck(Sprite blast, List<Zombie> zomb, Tank tank,
			Robot robot, Gruber gruber, int damage) {
		for (int i = 0; i < zomb.size(); i++) {
			// Zombies at x 800 or further right are skipped even when the blast overlaps them.
			if (!zomb.get(i).getFired()
					&& blast.collidesWith(zomb.get(i).getZombie())
					&& zomb.get(i).getZombie().getX() < 800) {
				zomb.get(i).lazerDamage(damage);
				zomb.get(i).setFired();
			}
		}

		if (!tank.getBlast() && blast.collidesWith(tank.getTank())) {
			tank.damage(damage);
			tank.freeze();
			tank.setBlast();
		}

		if (!robot.getBlast() && blast.collidesWith(robot.getRobot())) {
			robot.damage(damage);
			robot.knockback();
			robot.setBlast();
		}

		if (!tank.getShell1Blast() && blast.collidesWith(tank.getShell1())) {
			tank.damageShell1(damage);
			tank.setShell1Blast();
		}

		if (!tank.getShell2Blast() && blast.collidesWith(tank.getShell2())) {
			tank.damageShell2(damage);
			tank.setShell2Blast();
		}

		// The fist and gruber have no flag here, so they take damage on every call while the blast
		// overlaps them.
		if (blast.collidesWith(robot.getFist())) {
			robot.damageFist(damage);
		}

		if (Settings.gruberSpawned) {
			if (blast.collidesWith(gruber.getGruber())) {
				gruber.damage(damage);
				gruber.freeze();
			}

			GruberShell[] shells = gruber.getShells();

			for (int i = 0; i < shells.length; i++) {
				// Gruber's shells are hit when the blast contains their x,y point, not on sprite
				// overlap; the same test is used in every check.
				if (blast.contains(shells[i].getShell().getX(), shells[i]
						.getShell().getY())) {
					shells[i].damage(damage);
				}
			}
		}
	}

	/**
	 * Same pass using the ghost flags; zombies are not checked, and gruber is hit by a point test
	 * on its x,y guarded by its own ghost flag.
	 */
	public void ghostHitCheck(Sprite blast, Tank tank, Robot robot,
			Gruber gruber, int damage) {
		if (!robot.getGhost() && blast.collidesWith(robot.getRobot())) {
			robot.damage(damage);
			robot.setGhost();
			robot.knockback();
		}
		if (!tank.getGhost() && blast.collidesWith(tank.getTank())) {
			tank.damage(damage);
			tank.setGhost();
			tank.freeze();
		}

		if (!tank.getShell1Ghost() && blast.collidesWith(tank.getShell1())) {
			tank.damageShell1(damage);
			tank.setShell1Ghost();
		}

		if (!tank.getShell2Ghost() && blast.collidesWith(tank.getShell2())) {
			tank.damageShell2(damage);
			tank.setShell2Ghost();
		}

		if (!robot.getFistGhost() && blast.collidesWith(robot.getFist())) {
			robot.damageFist(damage);
			robot.setFistGhost();
		}
		if (Settings.gruberSpawned) {
			if (!gruber.getGhost()
					&& blast.contains(gruber.getGruber().getX(), gruber
							.getGruber().getY())) {
				gruber.damage(damage);
				gruber.setGhost();
				gruber.freeze();
			}

			GruberShell[] shells = gruber.getShells();

			for (int i = 0; i < shells.length; i++) {
				if (blast.contains(shells[i].getShell().getX(), shells[i]
						.getShell().getY())) {
					shells[i].damage(damage);
				}
			}
		}
	}

	/**
	 * Freeze pass: zombies are only frozen and flagged as iced, taking no damage, while the other
	 * targets take a fixed 300 whatever the power's strength.
	 */
	public void iceHitCheck(Sprite blast, List<Zombie> zomb, Tank tank,
			Robot robot, Gruber gruber) {
		for (int i = 0; i < zomb.size(); i++) {
			if (!zomb.get(i).getIced()
					&& blast.collidesWith(zomb.get(i).getZombie())
					&& zomb.get(i).getZombie().getX() < 800) {
				zomb.get(i).freeze();
				zomb.get(i).setIced();
			}
		}

		if (!robot.getFreeze() && blast.collidesWith(robot.getRobot())) {
			robot.damage(300);
			robot.knockback();
			robot.setFreeze();
		}

		if (!tank.getFreeze() && blast.collidesWith(tank.getTank())) {
			tank.damage(300);
			tank.freeze();
			tank.setFreeze();
		}

		if (!tank.getShell1Freeze() && blast.collidesWith(tank.getShell1())) {
			tank.damageShell1(300);
			tank.setShell1Freeze();
		}

		if (!tank.getShell2Freeze() && blast.collidesWith(tank.getShell2())) {
			tank.damageShell2(300);
			tank.setShell2Freeze();
		}

		// The fist and gruber carry no freeze flag, so they are hit on every call that overlaps
		// them.
		if (blast.collidesWith(robot.getFist())) {
			robot.damageFist(300);
		}

		if (Settings.gruberSpawned) {
			if (blast.contains(gruber.getGruber().getX(), gruber.getGruber()
					.getY())) {
				gruber.damage(300);
				gruber.freeze();
			}

			GruberShell[] shells = gruber.getShells();

			for (int i = 0; i < shells.length; i++) {
				if (blast.contains(shells[i].getShell().getX(), shells[i]
						.getShell().getY())) {
					shells[i].damage(300);
				}
			}
		}
	}

	/**
	 * Must be called when the laser starts; the first damage tick then comes only once more than
	 * 500 ms have passed.
	 */
	public void startLazer() {
		lazerHitTime = System.currentTimeMillis();
	}

	public void lazerHitCheck(Sprite blast, List<Zombie> zomb, Tank tank,
			Robot robot, Gruber gruber, int damage) {
		// Ticks at most every 500 ms however often this is called; with calls every 33 ms about
		// every sixteenth call does damage, and the calls between do nothing.
		if (System.currentTimeMillis() - lazerHitTime > 500) {

			for (int i = 0; i < zomb.size(); i++) {
				if (blast.collidesWith(zomb.get(i).getZombie())
						&& zomb.get(i).getZombie().getX() < 800) {
					zomb.get(i).lazerDamage(damage);
				}
			}

			if (blast.collidesWith(robot.getRobot())) {
				robot.damage(damage);
				robot.knockback();
			}

			if (blast.collidesWith(robot.getFist())) {
				robot.damageFist(damage);
			}

			// Unlike the other checks, the tank and its shells are also skipped here at x 800 or
			// beyond.
			if (blast.collidesWith(tank.getTank())
					&& tank.getTank().getX() < 800) {
				tank.damage(damage);
				tank.freeze();
			}

			if (blast.collidesWith(tank.getShell1())
					&& tank.getShell1().getX() < 800) {
				tank.damageShell1(damage);
			}

			if (blast.collidesWith(tank.getShell2())
					&& tank.getShell2().getX() < 800) {
				tank.damageShell2(damage);
			}

			if (Settings.gruberSpawned) {
				if (blast.contains(gruber.getGruber().getX(), gruber
						.getGruber().getY())) {
					gruber.damage(damage);
					gruber.freeze();
				}

				GruberShell[] shells = gruber.getShells();

				for (int i = 0; i < shells.length; i++) {
					if (blast.contains(shells[i].getShell().getX(), shells[i]
							.getShell().getY())) {
						shells[i].damage(damage);
					}
				}
			}
			lazerHitTime = System.currentTimeMillis();
		}
	}

}

/*
 * Keeps pools of eight kinds of Zombie and runs the zombies that are in play. addEnemies must run
 * first: it builds equal-sized pools and keeps the scene, crystal, mine, soul cannon and Wulf
 * references. setProj must supply the three Projectiles before update runs. setSingleMoving and
 * setMoving/moveIt take inactive zombies from a pool, activate and place them, and append them to
 * activeZombies. Each update call then hit-tests and damages that list, removing entries by index,
 * while zombieSizes and the loop index stay in step with the shrinking list.
 */
package com.sytera.enemies;

import com.sytera.defences.Mines;
import com.sytera.defences.Spike;
import com.sytera.defences.Trap;
import com.sytera.powers.SoulCannon;
import com.sytera.texturemanager.TextureManager;
import com.sytera.xmlanimator.AVAnimationJames;
import com.sytera.zombiedefense.Crystal;
import com.sytera.zombiedefense.Health;
import com.sytera.zombiedefense.Projectiles;
import com.sytera.zombiedefense.Score;
import com.sytera.zombiedefense.Settings;
import com.sytera.zombiedefense.Wulf;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class SetEnemy {

	/**
	 * Arrays 1 to 8 hold the pools for type numbers 0 to 7 used by the getters and spawn methods.
	 * addEnemies gives each array zombieAmount entries and fills every one of them.
	 */
	Zombie[] zombieArray1;
	Zombie[] zombieArray2;
	Zombie[] zombieArray3;
	Zombie[] zombieArray4;
	Zombie[] zombieArray5;
	Zombie[] zombieArray6;
	Zombie[] zombieArray7;
	Zombie[] zombieArray8;

	/**
	 * Loop bound for update. It is refreshed from activeZombies.size() and decremented on every
	 * removal, including removals made inside damageEnemy.
	 */
	int zombieSizes;
	int zombieAmount;
	Projectiles proj;
	Projectiles proj2;
	Projectiles proj3;
	Crystal crystals;
	Mines mines;
	int cryst = 0;
	int projno1;
	int projno2;
	int projno3;
	Wulf wlf;
	boolean newWave;

	/**
	 * Zombies currently in play, in spawn order; update and damageEnemy remove entries by index.
	 */
	List<Zombie> activeZombies = new LinkedList<Zombie>();

	SoulCannon soulCannon;

	/**
	 * Scratch totals for one zombie, reset at the start of each zombie's hit tests in update.
	 */
	int damage = 0;
	boolean hit = false;

	Scene sce;

	/**
	 * proj is read for several hit codes and for the blast test; proj2 and proj3 only count hit
	 * code 1, each worth Settings.damage2.
	 */
	public void setProj(Projectiles projs, Projectiles projs2, Projectiles projs3) {

		proj = projs;
		proj2 = projs2;
		proj3 = projs3;
	}

	/**
	 * Only zombies in the active list get resetZombie; pooled zombies outside it are left as they
	 * are.
	 */
	public void reset() {
		for (int i = 0; i < activeZombies.size(); i++) {
			activeZombies.get(i).resetZombie();

		}
		activeZombies.clear();
	}

	/**
	 * Walks every pooled zombie, active or not, so addEnemies must have built the arrays first.
	 */
	public void resetBlood() {
		for (int i = 0; i < zombieAmount; i++) {
			zombieArray1[i].resetBlood();
			zombieArray2[i].resetBlood();
			zombieArray3[i].resetBlood();
			zombieArray4[i].resetBlood();
			zombieArray5[i].resetBlood();
			zombieArray6[i].resetBlood();
			zombieArray7[i].resetBlood();
			zombieArray8[i].resetBlood();
		}
	}

	/**
	 * For each pool slot, builds one zombie of each of the eight kinds, each with its own
	 * animation and poison animation. The numeric arguments go to addZombie unchanged; the barrel
	 * kind passes 10 where the others pass 2.
	 */
	public void addEnemies(int zombieAmounts, Scene scene, TextureManager tex,
			Health health, SoulCannon soul, Spike[] spikes, Trap[] traps,
			Mines mine, Score score, ArrayList<Sprite> list, Crystal crystal,
			AVAnimationJames anim, AVAnimationJames anim2,
			AVAnimationJames anim3, AVAnimationJames anim4,
			AVAnimationJames anim5, AVAnimationJames anim6,
			AVAnimationJames anim7, AVAnimationJames anim8, Wulf wulf,
			AVAnimationJames poison, AVAnimationJames poison2,
			AVAnimationJames poison3, AVAnimationJames poison4,
			AVAnimationJames poison5, AVAnimationJames poison6,
			AVAnimationJames poison7, AVAnimationJames poison8) {

		sce = scene;

		wlf = wulf;

		crystals = crystal;

		mines = mine;

		soulCannon = soul;

		zombieAmount = zombieAmounts;

		zombieArray1 = new Zombie[zombieAmount];

		zombieArray2 = new Zombie[zombieAmount];
		zombieArray3 = new Zombie[zombieAmount];
		zombieArray4 = new Zombie[zombieAmount];
		zombieArray5 = new Zombie[zombieAmount];
		zombieArray6 = new Zombie[zombieAmount];
		zombieArray7 = new Zombie[zombieAmount];
		zombieArray8 = new Zombie[zombieAmount];

		for (int i = 0; i < zombieAmount; i++) {

			// j is the kind: it selects zombieArray(j+1), which is type number j in the other
			// methods.
			for (int j = 0; j < 8; j++) {

				Zombie zombie = new Zombie();
				if (j == 0) {
					zombie.addZombie(tex, "soldier", scene, 20, 1.0f, health,
							2, spikes, traps, score, list, crystals, anim,
							poison);
					zombieArray1[i] = zombie;
				} else if (j == 1) {
					zombie.addZombie(tex, "helmet", scene, 30, 1.0f, health, 2,
							spikes, traps, score, list, crystals, anim2, poison2);
					zombieArray2[i] = zombie;
				} else if (j == 2) {
					zombie.addZombie(tex, "armoured", scene, 40, 1.0f, health,
							2, spikes, traps, score, list, crystals, anim3,
							poison3);
					zombieArray3[i] = zombie;
				} else if (j == 3) {
					zombie.addZombie(tex, "gasmask", scene, 35, 2.0f, health,
							2, spikes, traps, score, list, crystals, anim4,
							poison4);
					zombieArray4[i] = zombie;
				} else if (j == 4) {
					zombie.addZombie(tex, "runner", scene, 15, 2.5f, health, 2,
							spikes, traps, score, list, crystals, anim5, poison5);
					zombieArray5[i] = zombie;
				} else if (j == 5) {
					zombie.addZombie(tex, "barrel", scene, 15, 2.0f, health,
							10, spikes, traps, score, list, crystals, anim6,
							poison6);
					zombieArray6[i] = zombie;
				} else if (j == 6) {
					zombie.addZombie(tex, "jetpack", scene, 20, 2.5f, health, 2,
							spikes, traps, score, list, crystals, anim7, poison7);
					zombieArray7[i] = zombie;
				} else if (j == 7) {
					zombie.addZombie(tex, "armourJet", scene, 30, 2.5f, health,
							2, spikes, traps, score, list, crystals, anim8,
							poison8);
					zombieArray8[i] = zombie;
				}

			}
		}
	}

	/**
	 * j must be the zombie's index in activeZombies. Removing it shifts later entries down, and
	 * zombieSizes is decremented so the bound of update's loop matches the shorter list. Returns
	 * true when it removed entry j, so the caller's loop can step its index back.
	 */
	public boolean damageEnemy(Zombie zombie, float damage, int j) {
		if (zombie.Damage(damage)) {
			activeZombies.remove(j);
			zombieSizes--;
			return true;
		}
		return false;
	}

	/**
	 * Types 0 to 6 pick their own array; every other value, negative or above 7 included, falls
	 * through to zombieArray8. enemy must be below zombieAmount.
	 */
	public float getEnemyX(int type, int enemy) {
		return type == 0 ? zombieArray1[enemy].getX()
				: type == 1 ? zombieArray2[enemy].getX() : type == 2 ? zombieArray3[enemy]
						.getX() : type == 3 ? zombieArray4[enemy].getX() : type == 4 ? zombieArray5[enemy]
						.getX()
						: type == 5 ? zombieArray6[enemy].getX()
								: type == 6 ? zombieArray7[enemy].getX()
										: zombieArray8[enemy].getX();
	}

	/**
	 * Picks the array the same way as getEnemyX.
	 */
	public float getEnemyY(int type, int enemy) {
		return type == 0 ? zombieArray1[enemy].getY()
				: type == 1 ? zombieArray2[enemy].getY() : type == 2 ? zombieArray3[enemy]
						.getY() : type == 3 ? zombieArray4[enemy].getY() : type == 4 ? zombieArray5[enemy]
						.getY()
						: type == 5 ? zombieArray6[enemy].getY()
								: type == 6 ? zombieArray7[enemy].getY()
										: zombieArray8[enemy].getY();
	}

	/**
	 * Picks the array the same way as getEnemyX and returns the zombie's sprite.
	 */
	public Sprite getEnemy(int type, int enemy) {
		return type == 0 ? zombieArray1[enemy].getZombie()
				: type == 1 ? zombieArray2[enemy].getZombie()
						: type == 2 ? zombieArray3[enemy].getZombie()
								: type == 3 ? zombieArray4[enemy].getZombie()
										: type == 4 ? zombieArray5[enemy]
												.getZombie()
												: type == 5 ? zombieArray6[enemy]
														.getZombie()
														: type == 6 ? zombieArray7[enemy]
																.getZombie()
																: zombieArray8[enemy]
																		.getZombie();
	}

	/**
	 * Returns the live list itself, so a caller that edits it changes what update iterates.
	 */
	public List<Zombie> getActive() {
		return activeZombies;
	}

	/**
	 * Activates the first inactive zombie of the given type. If the pool has none free, nothing
	 * happens. y is a row: the screen y is y*55 and the draw order is y*50. For example, y=3 gives
	 * y 165 and z 150. A digging zombie calls dig() and starts at x+400; otherwise it starts at
	 * x+850, or x+820 for type 0.
	 */
	public void setSingleMoving(int x, int y, int type, boolean dig) {

		if (type == 0) {
			for (int i = 0; i < zombieAmount; i++) {
				if (zombieArray1[i].isActive() == false) {
					zombieArray1[i].makeActive();
					activeZombies.add(zombieArray1[i]);
					if (dig) {
						zombieArray1[i].dig();
						zombieArray1[i].setPosition(x + 400, (y * 55));
						zombieArray1[i].setZ((y * 50));
					} else {
						zombieArray1[i].setPosition(x + 820, (y * 55));
						zombieArray1[i].setZ((y * 50));
					}
					// Stops after placing one zombie.
					break;
				}
			}
		} else if (type == 1) {
			for (int i = 0; i < zombieAmount; i++) {
				if (zombieArray2[i].isActive() == false) {
					zombieArray2[i].makeActive();
					activeZombies.add(zombieArray2[i]);
					if (dig) {
						zombieArray2[i].dig();
						zombieArray2[i].setPosition(x + 400, (y * 55));
						zombieArray2[i].setZ((y * 50));
					} else {
						zombieArray2[i].setPosition(x + 850, (y * 55));
						zombieArray2[i].setZ((y * 50));
					}
					break;
				}
			}
		} else if (type == 2) {
			for (int i = 0; i < zombieAmount; i++) {
				if (zombieArray3[i].isActive() == false) {
					zombieArray3[i].makeActive();
					activeZombies.add(zombieArray3[i]);
					if (dig) {
						zombieArray3[i].dig();
						zombieArray3[i].setPosition(x + 400, (y * 55));
						zombieArray3[i].setZ((y * 50));
					} else {
						zombieArray3[i].setPosition(x + 850, (y * 55));
						zombieArray3[i].setZ((y * 50));
					}
					break;
				}
			}
		} else if (type == 3) {
			for (int i = 0; i < zombieAmount; i++) {
				if (zombieArray4[i].isActive() == false) {
					zombieArray4[i].makeActive();
					activeZombies.add(zombieArray4[i]);
					if (dig) {
						zombieArray4[i].dig();
						zombieArray4[i].setPosition(x + 400, (y * 55));
						zombieArray4[i].setZ((y * 50));
					} else {
						zombieArray4[i].setPosition(x + 850, (y * 55));
						zombieArray4[i].setZ((y * 50));
					}
					break;
				}
			}
		} else if (type == 4) {
			for (int i = 0; i < zombieAmount; i++) {
				if (zombieArray5[i].isActive() == false) {
					zombieArray5[i].makeActive();
					activeZombies.add(zombieArray5[i]);
					if (dig) {
						zombieArray5[i].dig();
						zombieArray5[i].setPosition(x + 400, (y * 55));
						zombieArray5[i].setZ((y * 50));
					} else {
						zombieArray5[i].setPosition(x + 850, (y * 55));
						zombieArray5[i].setZ((y * 50));
					}
					break;
				}
			}
		} else if (type == 5) {
			for (int i = 0; i < zombieAmount; i++) {
				if (zombieArray6[i].isActive() == false) {
					zombieArray6[i].makeActive();
					activeZombies.add(zombieArray6[i]);
					if (dig) {
						zombieArray6[i].dig();
						zombieArray6[i].setPosition(x + 400, (y * 55));
						zombieArray6[i].setZ((y * 50));
					} else {
						zombieArray6[i].setPosition(x + 850, (y * 55));
						zombieArray6[i].setZ((y * 50));
					}
					break;
				}
			}
		} else if (type == 6) {
			for (int i = 0; i < zombieAmount; i++) {
				if (zombieArray7[i].isActive() == false) {
					zombieArray7[i].makeActive();
					activeZombies.add(zombieArray7[i]);
					if (dig) {
						zombieArray7[i].dig();
						zombieArray7[i].setPosition(x + 400, (y * 55));
						zombieArray7[i].setZ((y * 50));
					} else {
						zombieArray7[i].setPosition(x + 850, (y * 55));
						zombieArray7[i].setZ((y * 50));
					}
					break;
				}
			}
		} else {
			for (int i = 0; i < zombieAmount; i++) {
				if (zombieArray8[i].isActive() == false) {
					zombieArray8[i].makeActive();
					activeZombies.add(zombieArray8[i]);
					if (dig) {
						zombieArray8[i].dig();
						zombieArray8[i].setPosition(x + 400, (y * 55));
						zombieArray8[i].setZ((y * 50));
					} else {
						zombieArray8[i].setPosition(x + 850, (y * 55));
						zombieArray8[i].setZ((y * 50));
					}
					break;
				}
			}
		}
	}

	/**
	 * Maps type to a pool the same way as getEnemyX.
	 */
	public void setMoving(int amount, int[][] formation, int formationAmount,
			int type) {
		if (type == 0)
			moveIt(amount, formation, formationAmount, type, zombieArray1);
		else if (type == 1)
			moveIt(amount, formation, formationAmount, type, zombieArray2);
		else if (type == 2)
			moveIt(amount, formation, formationAmount, type, zombieArray3);
		else if (type == 3)
			moveIt(amount, formation, formationAmount, type, zombieArray4);
		else if (type == 4)
			moveIt(amount, formation, formationAmount, type, zombieArray5);
		else if (type == 5)
			moveIt(amount, formation, formationAmount, type, zombieArray6);
		else if (type == 6)
			moveIt(amount, formation, formationAmount, type, zombieArray7);
		else
			moveIt(amount, formation, formationAmount, type, zombieArray8);
	}

	/**
	 * For each inactive pool entry, scans the 7x7 formation row by row for the cell holding
	 * lookingFor and places the zombie at that column and row. found stops a second match. After
	 * formationAmount cells are used, numbering restarts at 1 and the formation shifts 440 px
	 * right. Example: formationAmount 2, amount 3, cell 1 at row 0 col 1 and cell 2 at row 2 col 0
	 * give (905,0), (850,110), then (1345,0). An entry with no matching cell stays inactive.
	 * formation must be at least 7x7.
	 */
	public void moveIt(int amount, int[][] formation, int formationAmount,
			int type, Zombie[] zombieArray) {
		int amo = 0;
		int moveMultiplier = 0;
		int lookingFor = 1;
		boolean found = false;
		for (int i = 0; i < zombieAmount; i++) {

			if (zombieArray[i].isActive() == false) {

				for (int z = 0; z < 7; z++) {
					for (int x = 0; x < 7; x++) {
						if (formation[z][x] == lookingFor) {
							if (!found) {
								zombieArray[i].makeActive();
								activeZombies.add(zombieArray[i]);
								zombieArray[i].setPosition(850 + ((x) * 55)
										+ moveMultiplier, (z * 55));
								zombieArray[i].setZ((z * 50));
								amo++;
								lookingFor++;
								found = true;
							}
						}
					}
				}
				found = false;
			}
			// This check runs for active entries too. It fires right after the last cell of a
			// formation is used.
			if (lookingFor > formationAmount) {
				lookingFor = 1;
				moveMultiplier += 440;
			}
			// The loop ends once amount zombies are placed, or when the pool is exhausted.
			if (amo >= amount)
				break;
		}
	}

	/**
	 * Returns true when no zombie visited was right of x 800 after its own update, and also when
	 * the list is empty.
	 */
	public boolean update(float pSeconds) {

		newWave = true;

		// A removal decrements this bound and steps i back, so the entry shifted into slot i is
		// still visited.
		zombieSizes = activeZombies.size();

		for (int i = 0; i < zombieSizes; i++) {
			Zombie zombietemp = activeZombies.get(i);
			zombietemp.update(pSeconds);

			// zombies still off screen are not hit tested yet
			if (zombietemp.getZombie().getX() > 800) {
				newWave = false;
				continue;
			}

			// An exploded kamikaze leaves the list through setSuicide, and a killed zombie leaves
			// through setBlasted. Neither is hit-tested that frame.
			if (zombietemp.isKamikaze()) {
				if (zombietemp.getExploded()) {
					zombietemp.setSuicide();
					activeZombies.remove(i);
					zombieSizes--;
					i--;
					continue;
				}
			}

			if (zombietemp.getKilled()) {
				zombietemp.setBlasted();
				activeZombies.remove(i);
				zombieSizes--;
				i--;
				continue;
			}

			damage = 0;
			hit = false;

			// check all projectile hit tests

			projno1 = proj.hitTest(zombietemp.getZombie());

			if (projno1 == 1) {
				damage += Settings.damage + Settings.accuracy;
				hit = true;
				zombietemp.bulletHit();
				zombietemp.moveBack();
				if (Settings.gunType == 8)
					zombietemp.bleed();
			} else if (projno1 == 3) {
				zombietemp.bulletHit();
				damage += 10000;
				hit = true;
				if (Settings.gunType == 8)
					zombietemp.bleed();
			} else if (projno1 == 4) {
				damage += Settings.damage + Settings.accuracy;
				hit = true;
				zombietemp.bulletHit();
				zombietemp.moveBack();
				zombietemp.cripple();
				if (Settings.gunType == 8)
					zombietemp.bleed();
			} else if (projno1 == 5) {
				// For example, damage 10, accuracy 2 and whirlwindLevel 5 give 12 * 0.15 = 1.8.
				damage += (Settings.damage + Settings.accuracy)
						* ((Settings.whirlwindLevel * 3.0f) / 100.0f);
				hit = true;
				zombietemp.bulletHit();
				zombietemp.moveBack();
				if (Settings.gunType == 8)
					zombietemp.bleed();
			} else if (projno1 == 6) {
				damage += Settings.damage + Settings.accuracy;
				hit = true;
				zombietemp.bulletHit();
				zombietemp.moveBack();
				zombietemp.bleed();
			} else if (projno1 == 7) {
				damage += (Settings.damage + Settings.accuracy)
						* Settings.thorPercentage;
				hit = true;
				zombietemp.bulletHit();
				zombietemp.moveBack();
				zombietemp.bleed();
			}

			projno2 = proj2.hitTest(zombietemp.getZombie());

			if (projno2 == 1) {
				zombietemp.bulletHit();
				damage += Settings.damage2;
				hit = true;
			}

			projno3 = proj3.hitTest(zombietemp.getZombie());

			if (projno3 == 1) {
				zombietemp.bulletHit();
				damage += Settings.damage2;
				hit = true;
			}

			if (Settings.mines)
				mines.hitTest(zombietemp.getZombie());

			// isGhosting is checked first, so soulCannon.hitTest runs only while it is true.
			// setSouled then keeps the same zombie from taking soul damage again.
			if (soulCannon.isGhosting()
					&& !activeZombies.get(i).getSouled()
					&& soulCannon.hitTest(zombietemp.getZombie())) {
				zombietemp.bulletHit();
				damage += soulCannon.getDamage();
				zombietemp.setSouled();
				hit = true;
			}
			wlf.hitTest(activeZombies.get(i));

			// All hits on a zombie are applied in one damageEnemy call. Without a hit, a bleeding
			// zombie loses 0.033 * vitalStrikeLevel per update, for example 0.099 at level 3.
			if (hit) {
				if (damageEnemy(zombietemp, damage, i))
					i--;
			} else if (zombietemp.getBleeding()) {
				if (damageEnemy(zombietemp, 0.033f * Settings.vitalStrikeLevel, i))
					i--;
			}

		}

		// The blast pass for gun types 3, 5 and 8 is a second loop over the list after the first
		// pass's removals, so its bound is refreshed. Damage is
		// ((damage+accuracy)/4)*weakModifier, cast to int; for example 12 and 1.5 give 4.
		if (Settings.gunType == 3 || Settings.gunType == 5
				|| Settings.gunType == 8) {
			zombieSizes = activeZombies.size();
			for (int i = 0; i < zombieSizes; i++) {
				Zombie zombie = activeZombies.get(i);
				if (proj.blastHitTest(activeZombies.get(i).getZombie())) {
					if (damageEnemy(activeZombies.get(i),
							(int) (((Settings.damage + Settings.accuracy) / 4.0f) * Settings.weakModifier),
							i)) {
						i--;
						continue;
					}
					if (Settings.gunType == 8) {
						try {
							// A zombie the blast killed has left the list above, so entry i is
							// still the one blasted. Any exception thrown here is ignored.
							activeZombies.get(i).bleed();
						} catch (Exception e) {
						}
					}
				}

			}
			// Runs after every zombie still in the list has been tested against the blast.
			proj.unBlast();
		}

		return newWave;
	}
}

/*
 * Decides which enemy types appear and how they arrive, based on Settings.level, and hands the
 * placement to SetEnemy. setupEnemies builds a weighted pool of type codes. spawn draws one code:
 * a negative code always yields a scattered group through flloyd, and any other code yields either
 * a random Formation grid, when formation() allows it, or a scattered group. spawnFinal always
 * places a formation. giveEnemies must be called before any spawn method, and setupEnemies before
 * spawn or spawnFinal.
 */
package com.sytera.Formations;

import com.sytera.enemies.SetEnemy;
import com.sytera.xmlanimator.AVAnimationJames;
import com.sytera.zombiedefense.Settings;

import java.util.LinkedList;
import java.util.List;

public class Spawn {
	SetEnemy setEnemy;
	/**
	 * Counts spawns since the last formation; starting at 3 lets the very first formation() call
	 * succeed.
	 */
	int formationSpawnAmount = 3;
	AVAnimationJames[] animArray;
	
	/**
	 * Each entry is one ticket, so a type's chance is its count divided by the pool size; negative
	 * codes stand for another type that is forced into a scattered group.
	 */
	List<Integer> enemies;

	public void giveEnemies(SetEnemy set) {
		
		setEnemy = set;
	}

	public void addAnims(AVAnimationJames soldierAnim, AVAnimationJames helmetAnim,
			AVAnimationJames armouredAnim, AVAnimationJames gasmaskAnim, AVAnimationJames runnerAnim,
			AVAnimationJames barrelAnim, AVAnimationJames jetpackAnim, AVAnimationJames armourJetAnim

	) {
		
		
		// Indices 0 to 7 follow the parameter order.
		animArray = new AVAnimationJames[8];
		animArray[0] = soldierAnim;
		animArray[1] = helmetAnim;
		animArray[2] = armouredAnim;
		animArray[3] = gasmaskAnim;
		animArray[4] = runnerAnim;
		animArray[5] = barrelAnim;
		animArray[6] = jetpackAnim;
		animArray[7] = armourJetAnim;
	}

	public void clearEnemies() {
		enemies.clear();
		// After this, spawn and spawnFinal throw until setupEnemies runs again, and a second
		// clearEnemies call also throws.
		enemies = null;
		
	}
	/**
	 * Rebuilds the pool for the current level. At level 8, for example, 8 zeros, 3 fours and 4
	 * ones give 15 entries, so type 0 is drawn with chance 8/15.
	 */
	public void setupEnemies() {
		if ( enemies != null)
			enemies.clear();
		enemies = new LinkedList<Integer>();

		for ( int i = 0; i < 8; i++){
			enemies.add(0);
		}
		if ( Settings.level >= 4){
			for ( int i = 0; i < 3; i++){
				enemies.add(4);
			}
		}
		if (Settings.level >= 8) {
			for ( int i = 0; i < 4; i++){
				enemies.add(1);
			}
		}
		if (Settings.level >= 11) {
			// spawn maps -1 to type 0 but always scatters it, so type 0 gets no formation chance
			// from this ticket.
			enemies.add(-1);
		}
		if (Settings.level >= 15) {
			enemies.add(-2);
		}
		if (Settings.level >= 18 ){
			for ( int i = 0; i < 3; i++){
				enemies.add(2);
			}
		}
		if (Settings.level >= 21) {
			enemies.add(-3);
		}
		if ( Settings.level >= 24 ){
			for ( int i = 0; i < 2; i++){
				enemies.add(3);
			}
		}
		if (Settings.level >= 27) {
			for ( int i = 0; i < 2; i++){
				enemies.add(5);
			}
		}
		if (Settings.level >= 31) {
			enemies.add(-4);
		}
		if (Settings.level >= 45) {
			for ( int i = 0; i < 2; i++){
				enemies.add(6);
			}
		}
		if (Settings.level >= 55) {
			for ( int i = 0; i < 2; i++){
				enemies.add(7);
			}
		}
		
	}

	public void firstSpawn() {
		// Same argument order as in flloyd: x offset, slot, type, then the flag.
		setEnemy.setSingleMoving(0, 4, 0, false);
	}
	
	public void secondSpawn(){
		setEnemy.setSingleMoving(0, 4, 0, false);
		// Two more enemies 60 further along, in the slots on either side of slot 4.
		setEnemy.setSingleMoving(60, 3, 0, false);  
		setEnemy.setSingleMoving(60, 5, 0, false); 
	}

	// Decides whether the next spawn is a formation; at least three other spawns must come in between.
	public boolean formation() {
		
		// The chance is 0.20 up to level 9 and 0.22 for levels 10 to 19; from level 20 it rises by
		// 0.02 every 20 levels, so level 60 gives (22 + 2*40/20)/100 = 0.26.
		float f = 0.20f;
		boolean ret = false;

		if ((Settings.level > 9 && Settings.level < 20)) {
			f = 0.22f;
		}
		if (Settings.level >= 20) {
			f = (22 + 2 * (Settings.level - 20) / 20.0f) / 100;
		}

		// A success resets the counter to 0 and each failure adds one, so three failures must
		// follow a success before another is possible.
		if (Math.random() <= f && formationSpawnAmount > 2) {
			formationSpawnAmount = 0;
			ret = true;
		} else
			formationSpawnAmount++;

		return ret;

	}

	/**
	 * Always places a formation, skipping formation() and leaving its counter alone; negative
	 * codes map to their base type just as in spawn.
	 */
	public void spawnFinal(){
		int ammount = 0;
		int e = enemies.get((int) (Math.random() * enemies.size()));
		if (e < 0) {
			if (e == -1) {

				e = 0;

			} else if (e == -2) {
				e = 4;
	
			} else if (e == -3) {
				e = 1;
	
			} else if (e == -4) {
				e = 5;
	
			}
		}
		// One index per Formation grid, so each of the twelve grids is equally likely.
		int form = (int) (Math.random() * 12);
		int formationSpawn = 5;
		if (Settings.level > 2 && Settings.level < 10) {
			formationSpawn = 6;
		}
		if (Settings.level > 9 && Settings.level < 20) {
			formationSpawn = 7;
			
		}
		if (Settings.level >= 20 && Settings.level < 170) {
			// Below level 170 this is two more than the matching value in spawn. Level 50 gives
			// (int)(6 + 5.0) = 11, and level 169 gives 22.
			formationSpawn = (int) (6 + Settings.level * 0.1);
		}
		if ( Settings.level >= 170){
			formationSpawn = 21;
		}
		
		if (form == 0) {
			ammount = Formation.formationAAmmount;
			setEnemy.setMoving(formationSpawn, Formation.formationA,
					ammount, e);
		} else if (form == 1) {
			ammount = Formation.formationBAmmount;
			setEnemy.setMoving(formationSpawn, Formation.formationB,
					ammount, e);
		} else if (form == 2) {
			ammount = Formation.formationCAmmount;
			setEnemy.setMoving(formationSpawn, Formation.formationC,
					ammount, e);
		} else if (form == 3) {
			ammount = Formation.formationDAmmount;
			setEnemy.setMoving(formationSpawn, Formation.formationD,
					ammount, e);
		} else if (form == 4) {
			ammount = Formation.formationEAmmount;
			setEnemy.setMoving(formationSpawn, Formation.formationE,
					ammount, e);
		} else if (form == 5) {
			ammount = Formation.formationFAmmount;
			setEnemy.setMoving(formationSpawn, Formation.formationF,
					ammount, e);
		} else if (form == 6) {
			ammount = Formation.formationGAmmount;
			setEnemy.setMoving(formationSpawn, Formation.formationG,
					ammount, e);
		} else if (form == 7) {
			ammount = Formation.formationHAmmount;
			setEnemy.setMoving(formationSpawn, Formation.formationH,
					ammount, e);
		} else if (form == 8) {
			ammount = Formation.formationIAmmount;
			setEnemy.setMoving(formationSpawn, Formation.formationI,
					ammount, e);
		} else if (form == 9) {
			ammount = Formation.formationJAmmount;
			setEnemy.setMoving(formationSpawn, Formation.formationJ,
					ammount, e);
		} else if (form == 10) {
			ammount = Formation.formationKAmmount;
			setEnemy.setMoving(formationSpawn, Formation.formationK,
					ammount, e);
		} else if (form == 11) {
			ammount = Formation.formationLAmmount;
			setEnemy.setMoving(formationSpawn, Formation.formationL,
					ammount, e);
		} 
		
	}
	
	public void spawn() {
		int spawnAmount;
		int ammount = 0;
		
		// The draw is uniform over pool entries, so duplicate codes carry more weight.
		int e = enemies.get((int) (Math.random() * enemies.size()));
		if (e < 0) {
			if (e == -1) {

				e = 0;

			} else if (e == -2) {
				e = 4;
	
			} else if (e == -3) {
				e = 1;
	
			} else if (e == -4) {
				e = 5;
	
			}
			// Level 10 gives ceil(1 + 2) = 3, and level 36 gives ceil(5 + 3.6) = 9; the cap then
			// holds this at 20.
			spawnAmount = (int) Math.ceil(1 + Settings.level * 0.2f );
			if (Settings.level > 35) {
				spawnAmount = (int) Math.ceil(5 + Settings.level * 0.1f);
				if (spawnAmount >= 21)
					spawnAmount = 20;
			}else if (Settings.level >= 160) {
				spawnAmount = 20;
			}
			// Uniform from 1 to spawnAmount.
			ammount = (int) ((Math.random() * spawnAmount) + 1);

			if ( Settings.level >= 180){
				// Example at level 280: minimum = 7 and the count falls from 7 to 21. At levels 180
				// to 194 minimum is 0, so the count can be 0 and flloyd places nothing.
				int minimum = (int)((Settings.level-180)*.07);
				ammount = minimum + (int) (Math.random()*(21 -minimum+1));
			}
			// Takes effect only once minimum itself exceeds 21.
			if (ammount > 21)
				ammount = 21;
			// digger 0 turns the dig flag on for groups from negative codes.
			flloyd(ammount, e, 0);
		} else {
			
			
			// The grid index is drawn before formation() is asked, whether or not a formation
			// follows.
			int form = (int) (Math.random() * 12);
			int formationSpawn = 3;
			if (Settings.level > 2 && Settings.level < 10) {
				formationSpawn = 4;
			}
			if (Settings.level > 9 && Settings.level < 20) {
				formationSpawn = 5;
				
			}
			if (Settings.level >= 20 && Settings.level < 170) {
				// Level 20 gives 6, and level 100 gives 14.
				formationSpawn = (int) (4 + Settings.level * 0.1);
			}
			if ( Settings.level >= 170){
				formationSpawn = 21;
			}
			
			// Only non-negative draws reach this call, so only they advance or reset the formation
			// counter.
			if (formation()) {
				if (form == 0) {
					ammount = Formation.formationAAmmount;
					setEnemy.setMoving(formationSpawn, Formation.formationA,
							ammount, e);
				} else if (form == 1) {
					ammount = Formation.formationBAmmount;
					setEnemy.setMoving(formationSpawn, Formation.formationB,
							ammount, e);
				} else if (form == 2) {
					ammount = Formation.formationCAmmount;
					setEnemy.setMoving(formationSpawn, Formation.formationC,
							ammount, e);
				} else if (form == 3) {
					ammount = Formation.formationDAmmount;
					setEnemy.setMoving(formationSpawn, Formation.formationD,
							ammount, e);
				} else if (form == 4) {
					ammount = Formation.formationEAmmount;
					setEnemy.setMoving(formationSpawn, Formation.formationE,
							ammount, e);
				} else if (form == 5) {
					ammount = Formation.formationFAmmount;
					setEnemy.setMoving(formationSpawn, Formation.formationF,
							ammount, e);
				} else if (form == 6) {
					ammount = Formation.formationGAmmount;
					setEnemy.setMoving(formationSpawn, Formation.formationG,
							ammount, e);
				} else if (form == 7) {
					ammount = Formation.formationHAmmount;
					setEnemy.setMoving(formationSpawn, Formation.formationH,
							ammount, e);
				} else if (form == 8) {
					ammount = Formation.formationIAmmount;
					setEnemy.setMoving(formationSpawn, Formation.formationI,
							ammount, e);
				} else if (form == 9) {
					ammount = Formation.formationJAmmount;
					setEnemy.setMoving(formationSpawn, Formation.formationJ,
							ammount, e);
				} else if (form == 10) {
					ammount = Formation.formationKAmmount;
					setEnemy.setMoving(formationSpawn, Formation.formationK,
							ammount, e);
				} else if (form == 11) {
					ammount = Formation.formationLAmmount;
					setEnemy.setMoving(formationSpawn, Formation.formationL,
							ammount, e);
				}
			} else {

				spawnAmount = (int) Math.ceil(1 + Settings.level * 0.2f );
				if (Settings.level > 35) {
					spawnAmount = (int) Math.ceil(5 + Settings.level * 0.1f);
					if (spawnAmount >= 21)
						spawnAmount = 20;
				}else if (Settings.level >= 160) {
				spawnAmount = 20;
			}
				ammount = (int) ((Math.random() * spawnAmount) + 1);
				

				if ( Settings.level >= 180){
					int minimum = (int)((Settings.level-180)*.07);
					ammount = minimum + (int) (Math.random()*(21 -minimum+1));
				}
				if (ammount > 21)
					ammount = 21;
				// digger 1 keeps the dig flag off for ordinary scattered groups.
				flloyd(ammount, e, 1);
			}
		}

	}

	// Picks 'amount' distinct spawn slots (Floyd's sampling) and spawns one enemy at each.
	public int[] flloyd(int amount, int type, int digger) {
		boolean dig = false;
		if (digger == 0) {
			dig = true;
		}
		
		// M slots are chosen out of N: 14 slots for groups of up to 10, otherwise 21. An amount of
		// 0 returns an empty array, and callers cap amount at 21 so M never exceeds N.
		int M = amount;
		int N = 21;
		if (amount <= 10) {
			N = 14;
		}
		boolean[] is_used;
		is_used = new boolean[N];
		int[] numbers;
		numbers = new int[M];
		int im = 0;
		// Each step picks r in 0..in; if r is taken, in itself is used, which earlier steps could
		// not have taken because they only drew from smaller ranges. This yields M distinct
		// values.
		for (int in = N - M; in < N && im < M; ++in) {
			// The product is a non-negative int, so r stays within 0..in.
			int ip = (int) (Math.random() * Integer.MAX_VALUE);
			int r = ip % (in + 1);
			if (is_used[r])
				r = in;
			assert !is_used[r];
			// Stored as 1-based slot numbers, from 1 to N.
			numbers[im++] = r + 1;
			is_used[r] = true;
			int x;
			// Slots 1-6 use x 0, slots 7-13 use x 200, and slots 14-21 use x 400; the lane is slot
			// % 7, so slot 9 gives x 200 and lane 2, and slot 14 gives x 400 and lane 0.
			if (numbers[im - 1] < 7) {

				x = 0;
			} else if (numbers[im - 1] < 14) {
				x = 200;
			} else {
				x = 400;
			}
			setEnemy.setSingleMoving(x, numbers[im - 1] % 7, type, dig);

		}
		assert (im == M);
		// The slots come back in the order they were chosen; the calls shown here ignore them.
		return numbers;
	}
}

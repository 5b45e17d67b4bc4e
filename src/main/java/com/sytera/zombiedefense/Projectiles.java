/*
 * Runs a fixed pool of projectile sprites in a scene, with each slot's state kept in parallel
 * arrays under the same index. addProjectiles builds hidden sprites and per-slot flags, and fire
 * launches free slots toward a target point. update moves the active slots each frame and retires
 * any that leave the 800x480 area. hitTest, tankHitTest and blastHitTest check the slots against a
 * zombie sprite and report what happened. Static Settings fields pick the texture, the
 * pass-through rules and the effect rolls. reset detaches everything and sets amount to 0, so
 * addProjectiles must run again before the pool is used.
 */
package com.sytera.zombiedefense;

import com.sytera.texturemanager.TextureManager;
import com.sytera.xmlanimator.AVAnimationJames;
import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class Projectiles {

	/**
	 * Per slot, true while the projectile is in flight. The array holds boxed Booleans, and every
	 * slot is set to false in addProjectiles before other methods compare it.
	 */
	Boolean[] projectileActive;
	Sprite gun;
	float startx;
	float starty;
	int amount;
	float speed;
	Sprite[] projectileArray;
	Vector2[] projectileVectors;
	/**
	 * Last zombie each slot passed through, so the same zombie on later frames is not counted
	 * again.
	 */
	Sprite[] zombies;
	/**
	 * Number of zombies the slot has passed through since it was fired; hitTest compares it with
	 * Settings.maxThrough.
	 */
	int[] projectilesHit;
	int rotation;
	int quality;
	int shotCount=0;
	int shotAngle=0;
	/**
	 * Set by pass-through hits and by whirlwind side shots. A weak slot makes hitTest return 7,
	 * and in blastHitTest it flags remove instead of reporting a hit.
	 */
	boolean[] weak;
	boolean[] remove;
	/**
	 * Blast size factor, 1 + 0.1 * thorLevel; thorLevel 3 gives 1.3.
	 */
	float thorMod=1;
	AVAnimationJames blast;
	AVAnimationJames tankard;
	Boolean[] blastArray;
	Boolean[] tankardArray;
	/**
	 * Zombie struck directly by each slot's blast; blastHitTest leaves it out.
	 */
	Sprite[] blasted;
	Sprite castle;
	Boolean headShot[];
	Boolean cripple[];
	Boolean bleed[];
	Boolean vinnie;

	public Projectiles() {
		
	}
	

	/**
	 * Needs a prior addProjectiles, because it reads vinnie and the per-slot arrays. Animations 0
	 * to amount-1 are restarted, marked finished and hidden.
	 */
	public void reset(Scene game) {
		thorMod=1+(0.1f*Settings.thorLevel);
		headShot=null;
		cripple=null;
		bleed=null;
		for (int i = 0; i < amount; i++) {
			game.detachChild(projectileArray[i]);
			projectileArray[i] = null;
			projectileVectors[i] = null;
			projectileActive[i] = null;
			weak[i] = false;
			remove[i] = false;
		}
		projectileArray = null;
		projectileVectors = null;
		projectileActive = null;
		if (vinnie) {
			for (int t = 0; t < amount; t++) {
				blast.startAnimation(t, 0, 1, false);
				blast.setFinished(t);
				blast.makeInvisible();
				blastArray[t] = false;
				tankard.startAnimation(t, 0, 1, false);
				tankard.setFinished(t);
				tankard.makeInvisible();
				tankardArray[t] = false;
			}
		}
		amount = 0;
	}

	/**
	 * Adds thirty animations and marks indices 0 to 29 finished, so none plays until hitTest
	 * starts one at index slot+1.
	 */
	public void addBlasts(AVAnimationJames b){
		blast=b;
		for(int i=0;i<30;i++){
			blast.addAnimation(0, 1, false,3);
			blast.setFinished(i);
		}
	}
	

	public void addTankards(AVAnimationJames b){
		tankard=b;
		for(int i=0;i<30;i++){
			tankard.addAnimation(0, 1, false,3);
			tankard.setFinished(i);
		}
	}
	
	/**
	 * The arrays are sized to amount and every flag starts false. blastArray and tankardArray
	 * entries stay null until a blast sets them, and blastHitTest checks for that. Each sprite
	 * waits hidden at (startx, starty - height/2), vertically centred on the start point.
	 */
	public void addProjectiles(int amount, TextureManager manager, float speed,
			Scene game, float startx, float starty, Sprite g, boolean vinnie2, Sprite c) {
		thorMod=1+(0.1f*Settings.thorLevel);
		castle=c;
		quality=Settings.quality;
		this.amount = amount;
		this.vinnie = vinnie2;
		this.gun = g;
		this.startx = startx;
		this.starty = starty;
		this.speed = speed;
		weak = new boolean[this.amount];
		remove = new boolean[this.amount];
		blasted = new Sprite[this.amount];
		projectileArray = new Sprite[this.amount];
		projectileVectors = new Vector2[this.amount];
		projectileActive = new Boolean[this.amount];
		zombies = new Sprite[this.amount];
		projectilesHit = new int[this.amount];
		headShot = new Boolean[this.amount];
		cripple = new Boolean[this.amount];
		bleed = new Boolean[this.amount];
		blastArray = new Boolean[this.amount];
		tankardArray = new Boolean[this.amount];	

		manager.getTextureRegion("bullet").getWidth();
		manager.getTextureRegion("bullet").getHeight();
		Vector2 vect;
		for (int i = 0; i < this.amount; i++) {

			// The first matching branch picks the texture, and only the gunType checks come before
			// Settings.tankard. For example, vinnie true with gunType 5 gives "dynamite", and
			// vinnie false always gives "bullet".
			if (Settings.gunType == 3 && this.vinnie == true) {
				Sprite bullet = new Sprite(0, 0, manager.getTextureRegion(
						"rocket"));
				vect = new Vector2(0, 0);
				projectileArray[i] = bullet;
				projectileVectors[i] = vect;
				projectileActive[i] = false;
				projectileArray[i].setPosition(startx, starty
						- (bullet.getHeight() / 2));
				projectileArray[i].setVisible(false);
				game.attachChild(bullet);
				headShot[i] = false;
				cripple[i] = false;
				bleed[i] = false;
			} else if (Settings.gunType == 5 && this.vinnie == true) {
				Sprite bullet = new Sprite(0, 0, manager.getTextureRegion(
						"dynamite"));
				vect = new Vector2(0, 0);
				projectileArray[i] = bullet;
				projectileVectors[i] = vect;
				projectileActive[i] = false;
				projectileArray[i].setPosition(startx, starty
						- (bullet.getHeight() / 2));
				projectileArray[i].setVisible(false);
				game.attachChild(bullet);
				headShot[i] = false;
				cripple[i] = false;
				bleed[i] = false;
			}else if (Settings.gunType == 6 && this.vinnie == true) {
				Sprite bullet = new Sprite(0, 0, manager.getTextureRegion(
						"knife"));
				vect = new Vector2(0, 0);
				projectileArray[i] = bullet;
				projectileVectors[i] = vect;
				projectileActive[i] = false;
				projectileArray[i].setPosition(startx, starty
						- (bullet.getHeight() / 2));
				projectileArray[i].setVisible(false);
				game.attachChild(bullet);
				headShot[i] = false;
				cripple[i] = false;
				bleed[i] = false;
			}else if (Settings.gunType == 7 && this.vinnie == true) {
				Sprite bullet = new Sprite(0, 0, manager.getTextureRegion(
						"axe"));
				vect = new Vector2(0, 0);
				projectileArray[i] = bullet;
				projectileVectors[i] = vect;
				projectileActive[i] = false;
				projectileArray[i].setPosition(startx, starty
						- (bullet.getHeight() / 2));
				projectileArray[i].setVisible(false);
				game.attachChild(bullet);
				headShot[i] = false;
				cripple[i] = false;
				bleed[i] = false;
			}else if (Settings.gunType == 8 && this.vinnie == true) {
				Sprite bullet = new Sprite(0, 0, manager.getTextureRegion(
						"tankard"));
				vect = new Vector2(0, 0);
				projectileArray[i] = bullet;
				projectileVectors[i] = vect;
				projectileActive[i] = false;
				projectileArray[i].setPosition(startx, starty
						- (bullet.getHeight() / 2));
				projectileArray[i].setVisible(false);
				game.attachChild(bullet);
				headShot[i] = false;
				cripple[i] = false;
				bleed[i] = false;
			} else if (Settings.tankard  && this.vinnie == true) {
				vect = new Vector2(0, 0);
				Sprite bullet = new Sprite(0, 0, manager.getTextureRegion(
						"tankard0001"));
				projectileArray[i] = bullet;
				projectileVectors[i] = vect;
				projectileActive[i] = false;
				projectileArray[i].setPosition(startx, starty - projectileArray[i].getHeight()/2);
				projectileArray[i].setVisible(false);
				game.attachChild(bullet);
				headShot[i] = false;
				cripple[i] = false;
				bleed[i] = false;
			} else 
			{
				Sprite bullet = new Sprite(0, 0, manager
						.getTextureRegion("bullet"));
				vect = new Vector2(0, 0);
				projectileArray[i] = bullet;
				projectileVectors[i] = vect;
				projectileActive[i] = false;
				projectileArray[i].setPosition(startx, starty
						- (bullet.getHeight() / 2));
				projectileArray[i].setVisible(false);
				game.attachChild(bullet);
				headShot[i] = false;
				cripple[i] = false;
				bleed[i] = false;
			}
		}

	}

	/**
	 * Handles only the first active slot touching the zombie and returns its code. The contact
	 * test uses three points on the projectile's left edge: top, middle and bottom. A slot is
	 * skipped while Settings.tankard is set, or when this zombie is the one it last passed
	 * through.
	 */
	public int hitTest(Sprite zombie) {
		int type=5;
		for (int i = 0; i < amount; i++) {
			if (projectileActive[i] == true
					&& (zombie
							.contains(projectileArray[i].getX(),
							projectileArray[i].getY())
							|| zombie.contains(projectileArray[i].getX(),
									projectileArray[i].getY()
									+ projectileArray[i].getHeight() / 2) || zombie
							.contains(projectileArray[i].getX(),
									projectileArray[i].getY()
											+ projectileArray[i].getHeight()))&& Settings.tankard ==false
					&& (zombies[i] == null || !zombies[i].equals(zombie))) {
				// The projectile stops here, otherwise it passes through. Example: thorLevel 2,
				// maxThrough 3, gunType 6 passes the first three zombies (count 1, 2, 3) and stops
				// at the fourth.
				if(Settings.thorLevel<1 || (Settings.thorLevel>0 && projectilesHit[i]==Settings.maxThrough)|| vinnie==false || Settings.gunType==3 || Settings.gunType==5 || Settings.gunType==8){
					// A stopping projectile that already passed through at least one zombie
					// becomes weak.
					if (projectilesHit[i] >= 1) {
						weak[i] = true;
					}
					if ((Settings.gunType==3 || Settings.gunType == 5) && vinnie==true){
						blasted[i]=zombie;
						blastArray[i]=true;
						// Blast animations use index i+1, matching update.
						blast.startAnimation(i+1, 0, 6, false);
						Sound.playSound(20);
					}
					if (Settings.gunType == 8 && vinnie==true){
						blasted[i]=zombie;
						blastArray[i]=true;
						tankard.startAnimation(i+1, 0, 4, false);
						Sound.playSound(21);
					}
					projectilesHit[i] = 0;
					projectileArray[i].setVisible(false);
					projectileActive[i] = false;
					zombies[i] = null;
				}else{
					// the projectile passes through and remembers the zombie it went through
					if(zombies[i]==null || !zombies[i].equals(zombie)){
						projectilesHit[i] += 1;
						zombies[i] = zombie;
						if (projectilesHit[i] > 1) {
							weak[i] = true;
						}
					}
				}

				// Here type stays at its initial 5. Weak is kept for types 3, 5 and 8 and cleared
				// otherwise.
				if (Settings.whirlwindLevel > 0 && weak[i] == true && (Settings.thor==false || Settings.gunType ==5 || Settings.gunType ==3 || Settings.gunType ==8)){
					if(Settings.gunType ==3 || Settings.gunType ==5 || Settings.gunType ==8){
					}else{
						weak[i] = false;
					}
				}
				else if (weak[i] == true) {
					
					// Returns 7. Weak is cleared only for types other than 3, 5 and 8, when thor
					// is off or the pass count equals maxThrough.
					if((Settings.thor==false || Settings.thor==true && projectilesHit[i]==Settings.maxThrough ) && Settings.gunType !=3 && Settings.gunType !=5 && Settings.gunType != 8)
						weak[i] = false;
					type = 7;
				}else{
					// Precedence is bleed, then headshot, then cripple. A shot that rolled both
					// headShot and bleed returns 6.
					if (bleed[i] == true) {
						type = 6;
					}
					else if (headShot[i] == true) {
						type = 3;
					}
					else if (cripple[i] == true) {
						type = 4;
					}
					else {
						type = 1;
					}
					
				}
				return type;
			}
		}
		// no active projectile touches this zombie
		return 2;
	}

	/**
	 * The blast centre is the projectile's stop point, since update no longer moves inactive
	 * slots. With thorMod 1.2 a zombie counts when x is within ±60 and y is between -84 and +120
	 * of that point. The loop stops at the first slot in range.
	 */
	public boolean blastHitTest(Sprite zombie){
		boolean hit=false;
		for (int i=0;i<amount;i++){
			if (blastArray!=null){
				if (blastArray[i]!=null){
					if (blastArray[i]==true && (Settings.gunType==3 || Settings.gunType==5 || Settings.gunType==8)){
						if (blasted[i].equals(zombie)){
						}else if(zombie.getX() < projectileArray[i].getX()+(50*thorMod) && zombie.getX() > projectileArray[i].getX()-(50*thorMod) && zombie.getY()<projectileArray[i].getY()+(100*thorMod) && zombie.getY() > projectileArray[i].getY()-(70*thorMod)){
							if (weak[i]){
							remove[i]=true;
							}else{
								hit=true;
								Settings.weakModifier=1f;
							}
							break;
						}
					}
				}
			}
		}
		return hit;
	}
	
	/**
	 * Clears the blast flags for all slots, so blastHitTest ignores them afterwards.
	 */
	public void unBlast(){
		for(int i=0;i<amount;i++){
			blastArray[i]=false;
			tankardArray[i]=false;
		}
	}
	
	/**
	 * Uses sprite collision, not the point test of hitTest. At most one projectile is retired per
	 * call, and it goes back to the start position.
	 */
	public boolean tankHitTest(Sprite zombie) {
		boolean gotHit = false;
		for (int i = 0; i < amount; i++) {
			if (projectileActive[i] == true && projectileArray[i].collidesWith(zombie)) {
                projectileArray[i].setVisible(false);
                projectileActive[i] = false;
                projectileArray[i].setPosition(startx, starty - (projectileArray[i].getHeight()/2));
                gotHit =true;
                break;
			}
		}
		return gotHit;
	}
	

	/**
	 * The sprite is placed at the stored start. Its direction and rotation are measured from the
	 * starty argument.
	 */
	public void fire(float x, float y, float starty) {
		if (vinnie == true) {
			for (int i = 0; i < amount; i++) {
				if (projectileActive[i] == false) {
					// Headshot chance equals headshotLevel percent. Cripple and bleed get 3
					// percent per level, so level 5 gives 15.
					if ((Math.random() * 100) < Settings.headshotLevel) {
						headShot[i] = true;
					}else{
						headShot[i] = false;
					}
					if ((Math.random() * 100) < Settings.cripplingShotLevel * 3) {
						cripple[i] = true;
					}else{
						cripple[i] = false;
					}
					if ((Math.random() * 100) < Settings.vitalStrikeLevel * 3) {
						bleed[i] = true;
					}else{
						bleed[i] = false;
					}

					// The rotation ignores shotAngle, so side shots keep the main shot's angle.
					projectileArray[i]
							.setRotation((float) angle(x, y, startx, starty
									- (projectileArray[i].getHeight() / 2)));
					projectileActive[i] = true;
					projectileArray[i].setPosition(startx, this.starty
							- (projectileArray[i].getHeight() / 2));
					if (Settings.whirlwindLevel < 1) {
						projectileVectors[i].set(x - startx, y - starty);
						projectileVectors[i].nor();
						zombies[i] = null;
						projectilesHit[i]=0;
						return;
					} else {
						// shotAngle is added to the target's y before normalising, so it is a
						// pixel offset, not degrees. At whirlwind levels 1 to 9 two slots fire
						// with offsets 0 and +20, and only the first is weak. At level 10 or more,
						// three slots fire with offsets 0, +20 and -20, and the first two are
						// weak.
						projectileVectors[i].set(x - startx, y - starty+ shotAngle);
						projectileVectors[i].nor();
						zombies[i] = null;
						projectilesHit[i]=0;
						if (shotCount < 1) {
							shotCount++;
							shotAngle = 20;
							weak[i] = true;
						} else if (shotCount < 2 && Settings.whirlwindLevel>=10) {
							shotCount++;
							shotAngle = -20;
							weak[i] = true;
						} else {
							weak[i] = false;
							shotCount=0;
							shotAngle = 0;
							break;
						}
					}
				}
			}
			// Resets the counters even when the free slots ran out before all shots were placed.
			shotCount=0;
			shotAngle = 0;
		} else {
			// Launches the first free slot; if every slot is active, nothing is fired.
			for (int i = 0; i < amount; i++) {
				if (projectileActive[i] == false) {
					zombies[i] = null;
					projectilesHit[i]=0;
					projectileArray[i]
							.setRotation((float) angle(x, y, startx, starty
									- (projectileArray[i].getHeight() / 2)));
					projectileArray[i].setPosition(startx, this.starty
							- (projectileArray[i].getHeight() / 2));
					projectileActive[i] = true;
					projectileVectors[i].set(x - startx, y - starty);
					projectileVectors[i].nor();
					break;
				}
			}
		}
	}

	/**
	 * Angle in degrees from the start to the target, from -180 to 180; a target at (100,100) from
	 * (0,0) gives 45.
	 */
	public double angle(float X, float Y, float startX, float startY) {
		double angle = Math.atan2(Y - startY, X - startX);
		return Math.toDegrees(angle);
	}

	/**
	 * The remove flags themselves stay set until reset clears them.
	 */
	public void remove() {
		for (int i = 0; i < amount; i++) {
			if (remove[i]) {
				weak[i] = false;
			}
		}
	}

	public void update() {
		for (int i = 0; i < amount; i++) {
			// Only x above 800 or y outside 0 to 480 retires a slot; it is hidden and parked at
			// the start.
			if (projectileActive[i] == true&& (projectileArray[i].getX() > 800
					|| projectileArray[i].getY() > 480
					|| projectileArray[i].getY() < 0)) {
				projectileActive[i] = false;
				projectileArray[i].setVisible(false);
				projectileArray[i].setPosition(startx, starty
						- (projectileArray[i].getHeight() / 2));
			} else if (projectileActive[i] == true) {
				// For vinnie, the castle test uses a point 40 pixels right of the sprite's x.
				if (castle.contains(projectileArray[i].getX()+40,projectileArray[i].getY())  && vinnie ==true)
					projectileArray[i].setVisible(false);
				else if(castle.contains(projectileArray[i].getX(),projectileArray[i].getY())  && vinnie ==false)
					projectileArray[i].setVisible(false);
				else
					projectileArray[i].setVisible(true);

				// These types spin 20 degrees per frame.
				if(vinnie == true && (Settings.gunType == 5 || Settings.gunType == 6 || Settings.gunType == 7 || Settings.gunType == 8)){
					projectileArray[i].setRotation(projectileArray[i].getRotation()+20);
				}
				// Each step is the unit direction times speed*quality; speed 5 and quality 2 move
				// 10 pixels per frame.
				projectileArray[i].setPosition(
						projectileArray[i].getX() + projectileVectors[i].x
								* (speed*quality), projectileArray[i].getY()
								+ projectileVectors[i].y * (speed*quality));
				// While animation i+1 is finished, it is placed at a negative x derived from the
				// projectile.
				if (vinnie == true && (Settings.gunType == 3 || Settings.gunType == 5)){
					if (blast.getFinished(i+1)==true)
						blast.setPosition(i+1,-projectileArray[i].getX()-50 , projectileArray[i].getY());
				}
				if (vinnie == true && (Settings.gunType == 8)){
					if (tankard.getFinished(i+1)==true)
						tankard.setPosition(i+1,-projectileArray[i].getX()-50 , projectileArray[i].getY());
				}
			} else if (projectileActive[i] == false) {
				// Inactive slots are hidden again each frame.
				projectileArray[i].setVisible(false);
			}
		}
	}
}

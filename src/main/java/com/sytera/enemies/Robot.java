/*
 * Runs a second boss made of six frame animations grouped under one Entity, plus a separate fist
 * sprite it launches at the castle wall. addRobot builds everything and setRobot arms the boss and
 * starts its first drop. update then steps a state machine: drop in, land, walk or fire, wait for
 * the fist to be destroyed or reach the wall, climb off the top and drop again. jumpCount decides
 * where each landing happens and whether the robot walks before firing. damage, damageFist and
 * knockback change the flags that update reads.
 */
package com.sytera.enemies;

import com.sytera.animationManager.AnimationManager;
import com.sytera.texturemanager.TextureManager2;
import com.sytera.xmlanimator.AVAnimationJames;
import com.sytera.zombiedefense.Health;
import com.sytera.zombiedefense.Score;
import com.sytera.zombiedefense.Settings;
import com.sytera.zombiedefense.Sound;
import com.sytera.zombiedefense.Wulf;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class Robot {

	/**
	 * This is read once, when the object is created, so later changes to Settings.quality do not
	 * alter this robot's speeds.
	 */
	int quality = Settings.quality;
	Sprite castleWall;
	Entity robo;
	boolean dead,blast;
	AnimationManager aniMan;
	/**
	 * update never reads the freeze, blast and ghost flags; only the accessors here set and return
	 * them.
	 */
	boolean animated,active, ghost, freeze, descend, ascend, descended, fistFired, fired, fistActive, knockback,fistGhost;
	long knockbackTime;
	float healthToDamage;
	float count;
	int jumpCount = 0;
	/**
	 * fistX and fistY hold the fist's rest position, fixed in addRobot at y 300. ascend returns
	 * the fist there, and the fist's flight height is measured from fistY.
	 */
	float fistX, fistY;
	Sprite fist;
	float originalRegionWidth, originalWidth, fistHealth;
	Wulf wlf;
	int health;
	AVAnimationJames robotBlast;
	Score score;
	Health hp;
	

	public void resetFreeze() {
		freeze = false;
	}

	public void setFreeze() {
		freeze = true;

	}

	public boolean getFreeze() {
		return freeze;
	}

	public void resetBlast() {
		blast = false;
	}
	

	/**
	 * Does nothing until addRobot has built the entity. Otherwise it clears the state flags, parks
	 * the robot at x 2500 and hides the fist, leaving health and jumpCount unchanged.
	 */
	public void reset() {
		if (robo != null) {
			fistGhost=false;
			count=0;
			animated = false;
			fistActive = false;
			knockbackTime = 0;
			ghost = false;
			freeze = false;
			blast = false;
			active = false;
			descend = false;
			ascend = false;
			descended = false;
			fistFired = false;
			fired = false;
			active=false;
			fist.setPosition(0, 300);
			fistX = fist.getX();
			fistY = fist.getY();
			robo.setPosition(2500, robo.getY());
			fist.setVisible(false);
			
		}
	}

	public void setBlast() {
		this.blast = true;
	}

	public boolean getBlast() {
		return blast;
	}

	public void resetGhost() {
		ghost = false;
		fistGhost=false;
	}

	public void setGhost() {
		ghost = true;
	}
	
	public void setFistGhost(){
		fistGhost=true;
	}

	public boolean getGhost() {
		return ghost;
	}
	
	public boolean getFistGhost(){
		return fistGhost;
	}

	public Sprite getFist() {
		return fist;
	}

	/**
	 * Damage counts only while a shot is in progress. When fistHealth reaches 0 the shot ends and
	 * fistFired is set, which the next landed update turns into a jump unless a knockback is
	 * running.
	 */
	public void damageFist(float damage) {
		if(fired){
		fistHealth -= damage;
		if (fistHealth <= 0) {
			fistFired=true;
			fired=false;
			count=0;
			fistActive=false;
			fist.setVisible(false);
		}
		}

	}

	public void addRobot(Scene scene, TextureManager2 tex, Health healths, Sprite castle, Score scr, AVAnimationJames robotBlasts)
	{
		robotBlast =robotBlasts;
		score = scr;
		hp=healths;
		castleWall = castle;
		
		fist = new Sprite(0, 0, tex.getTextureRegion("rocket"));
		fist.setPosition(fist.getX(), 300);
		fistX = fist.getX();
		fistY = fist.getY();
		robo = new Entity();
		 aniMan = new AnimationManager();
		 // Slots 0 to 5 hold walking00 (looping), explode00, thrust00, land00, hurt00 and fire00,
		 // and every later call uses these indices.
		 aniMan.addAnimation(tex, 9, "walking00", 1, 0, 300, 200000, true, 0);
		 aniMan.addAnimation(tex, 11, "explode00", 1, 0, 300, 200000, false, 1);
		 aniMan.addAnimation(tex, 9, "thrust00", 1, 0, 300, 200000, false, 2);
		 aniMan.addAnimation(tex, 8, "land00", 1, 0, 300, 200000, false, 3);
		 aniMan.addAnimation(tex, 8, "hurt00", 1, 0, 300, 200000, false, 4);
		 aniMan.addAnimation(tex, 6, "fire00", 1, 0, 300, 200000, false, 5);
		 
		robo.attachChild(aniMan.getAnimation(0));
		robo.attachChild(aniMan.getAnimation(1));
		robo.attachChild(aniMan.getAnimation(2));
		robo.attachChild(aniMan.getAnimation(3));
		robo.attachChild(aniMan.getAnimation(4));
		robo.attachChild(aniMan.getAnimation(5));
		
		
		scene.attachChild(fist);
		
		// The robot's explosion uses slot 1 of robotBlast, and update keeps that slot at 253, 142
		// from the entity's origin.
		robotBlast.addAnimation(0, 59, false, 3);
		robotBlast.setFinished(1);
		robotBlast.setPosition(1, robo.getX()+253, robo.getY()+142);
		robo.setPosition(2500, robo.getY());
		fist.setVisible(false);
		scene.attachChild(robo);
	
	}
	
	public boolean getFired()
	{
		return fired;
	}

	public void update() {
		aniMan.Update();
		if (active) {
			robotBlast.setPosition(1, robo.getX()+253, robo.getY()+142);
			// While dropping, y grows by 10 × quality per step until it reaches 0 (from -300 at
			// quality 1: 30 steps). The next step starts the landing sequence, and descended keeps
			// that from repeating.
			if (descend && robo.getY() < 0) {
				robo.setPosition(robo.getX(), robo.getY() + 10*quality);
				knockback = false;
			} else if(!descended)
			{
				
						aniMan.stopAnimation(1);
						aniMan.stopAnimation(2);
						aniMan.stopAnimation(4);
						aniMan.stopAnimation(5);
						aniMan.stopAnimation(3);
						aniMan.stopAnimation(0);
						aniMan.startAnimation(3);
						descended = true;
						
			}

			// This chain runs only after landing has finished, and at most one branch acts per
			// step. In priority order the branches are: jump after a finished shot, end the drop
			// and walk, climb, start the next drop at y -400, knockback push, knockback wait, walk
			// left, fire.
			if (descended && aniMan.finishedAnimation(3)) {
				if (fistFired && !knockback) {
					jumpCount++;
					fistFired = false;
					ascend();
				} else if (descend && aniMan.finishedAnimation(3)) {
					descend = false;

					
					aniMan.stopAnimation(1);
					aniMan.stopAnimation(2);
					aniMan.stopAnimation(4);
					aniMan.stopAnimation(5);
					aniMan.stopAnimation(3);
					aniMan.stopAnimation(0);
					aniMan.startAnimation(0);
				} else if (ascend && robo.getY() > -400) {
					
					robo.setPosition(robo.getX(), robo.getY() - 10*quality);
				} else if (ascend) {
					ascend = false;
					
					aniMan.stopAnimation(4);
					
					
					descend();
				} else if (knockback && robo.getX() < 500 && System.currentTimeMillis() - knockbackTime <= 2000) {
					robo.setPosition(robo.getX() + 10*quality, robo.getY());
				} else if (knockback) {

					if (System.currentTimeMillis() - knockbackTime >= 2000) {
						knockback = false;
					}
				} else if (robo.getX() > -50 && jumpCount % 3 == 0) {
					
					// On every third landing (jumpCount 0, 3, 6…) the robot lands at x 100 and
					// walks left to x -50 before firing. On the other landings it lands at x 400
					// and fires at once.
					robo.setPosition(robo.getX() - 1.5f*quality, robo.getY());
				} else if (fired == false) {
					
					for(int i = 0; i<=5;i++){
					aniMan.stopAnimation(i);
				}

					// Fist health is 50 below level 50 and level + 150 from level 50 on (level 80:
					// 230). Setting fired keeps this branch from running again until the shot
					// ends.
					fistHealth = 50;
					if(Settings.level>=50){fistHealth = ((Settings.level*1) + 150);}
					fired = true;
					
					aniMan.startAnimation(5);
					// The fist starts 300 units left of the walking image's scene position, at a
					// height offset by fistY.
					fist.setPosition(
					aniMan.getAnimationImage(0, 0).convertLocalToSceneCoordinates(aniMan.getAnimationImage(0, 0).getX(),aniMan.getAnimationImage(0, 0).getY()) [0] -300
					 , (aniMan.getAnimationImage(0, 0).convertLocalToSceneCoordinates(aniMan.getAnimationImage(0, 0).getX(),(fistY + aniMan.getAnimationImage(0, 0).getY()) ))[1]
							 );
				}

				// After the fire sequence finishes, the fist is shown and flies. Touching the
				// castle wall ends the shot and takes 10 from the player's Health.
				if (aniMan.finishedAnimation(5)&&fist.getX() > -400 && !fistFired && fired) {
					fist.setVisible(true);
					fistActive = true;
					
					if ( aniMan.finishedAnimation(0)&&aniMan.finishedAnimation(5)&&aniMan.finishedAnimation(1)&&aniMan.finishedAnimation(2)&&aniMan.finishedAnimation(3)&&aniMan.finishedAnimation(4)) {
						aniMan.stopAnimation(5);
						aniMan.stopAnimation(1);
						aniMan.stopAnimation(2);
						aniMan.stopAnimation(4);
						aniMan.stopAnimation(0);
						aniMan.stopAnimation(3);
						aniMan.startAnimation(0);
					}
					if(fist.collidesWith(castleWall)){
						fistActive=false;
						fistFired=true;
						fired=false;
						count=0;
						hp.damageHealth(10);
					}
				}
				else if(fist.getX() < -100 || fistFired){
					fistFired=true;
					fired=false;
					count = 0;
				}

				// Once every animation reports finished and the robot is neither moving vertically
				// nor firing, walking restarts.
				if (aniMan.finishedAnimation(2)&&aniMan.finishedAnimation(3)&&aniMan.finishedAnimation(4)&&aniMan.finishedAnimation(5)&&aniMan.finishedAnimation(1)
						&&aniMan.finishedAnimation(0)&&!ascend&&!descend&&!fired){
					aniMan.stopAnimation(0);
				aniMan.stopAnimation(1);
				aniMan.stopAnimation(2);
				aniMan.stopAnimation(3);
				aniMan.stopAnimation(4);
				aniMan.stopAnimation(5);
				aniMan.startAnimation(0);										
		}
		}

		}
		if (fistActive) {

			// y = fistY - 50 + 200·sin(2π·(count/2)/80). With fistY at 300 the fist weaves between
			// y 50 and 450 over 160 count units. count grows by quality each step and is zeroed
			// whenever a shot ends.
			fist.setPosition(fist.getX() - 1.8f*quality, fistY - 250
					+ getNormalizedSine(count / 2, 200, 80));
			count = count + (1*quality);
		} else {
			fist.setVisible(false);
		}
		
		// After a kill, once animation 1 reports finished, the entity is moved to (10000, 0); the
		// x check keeps this to a single move.
		if(active==false&&aniMan.finishedAnimation(1)&&robo.getX() < 10000)
		{
			robo.setPosition(10000, 0);
		}

	}

	/**
	 * True only while active and the entity's y is at or below -10.
	 */
	public boolean getOnScreen() {
		if (active) {
			if (robo.getY() < -10) {
				return false;
			}
			return true;
		}
		return false;
	}

	// Sine wave shifted into the range [0, 2 * halfY], with a period of maxX.
	int getNormalizedSine(float x, int halfY, int maxX) {
		double frequency = (2 * Math.PI) / maxX;
		return (int) ((Math.sin(x * frequency) * halfY) + halfY);
	}

	/**
	 * Stops every sequence except hurt. Hurt is restarted only when it, thrust and land all report
	 * finished, so repeated hits do not restart a hurt sequence that is still playing.
	 */
	public void hit() {

		aniMan.stopAnimation(0);
		aniMan.stopAnimation(1);
		aniMan.stopAnimation(2);
		aniMan.stopAnimation(3);
		aniMan.stopAnimation(5);
		if(aniMan.finishedAnimation(4)&&aniMan.finishedAnimation(2)&&aniMan.finishedAnimation(3)){
			aniMan.stopAnimation(4);
			aniMan.startAnimation(4);
			
		}
	}

	public void ascend() {
		fist.setVisible(false);
		fist.setPosition(fistX, fistY);
		ascend = true;
		for(int i = 0; i<=5;i++){
			aniMan.stopAnimation(i);
		}
		aniMan.startAnimation(2);
	}

	/**
	 * The landing x comes from jumpCount: 100 when it divides by 3, otherwise 400; y is kept.
	 * Clearing descended makes update run the landing step again.
	 */
	public void descend() {
		if (jumpCount % 3 != 0) {
			
			robo.setPosition(400, robo.getY());
		} else {
			robo.setPosition(100, robo.getY());
		}
		descend = true;

		for(int i = 0; i<=5;i++){
			aniMan.stopAnimation(i);
		}
		descended = false;
		aniMan.startAnimation(3);
	}

	/**
	 * Ignored unless active, and kill clears active, so the robot cannot die twice through here.
	 * The sound id is drawn from 7 to 10.
	 */
	public void damage(int damage) {
		if(active){
		health -= damage;
		hit();
		Sound.playSound((int) (7+ (Math.random()*4)));

		if (health <= 0) {
			kill();
		}
		
		}

	}

	/**
	 * kill does not check active itself, so every direct call adds to the counters and rewards
	 * again.
	 */
	public void kill() {
		Settings.bossBeaten++;
		  Settings.robotsKilled++;
		score.updateCrystals(1);
		score.updateTags(500);
		active = false;
		dead = true;
		
			aniMan.stopAnimation(0);
		
			aniMan.stopAnimation(1);
		
			aniMan.stopAnimation(2);
		
			aniMan.stopAnimation(3);
		
			aniMan.stopAnimation(4);
			aniMan.stopAnimation(5);
		
			robotBlast.startAnimation(1, 0, 61, false);
		}

	

	/**
	 * Returns image 1 of animation 0, not the entity itself.
	 */
	public Sprite getRobot() {
		return aniMan.getAnimationImage(0, 1);
	}

	public boolean getActive() {
		return active;
	}

	/**
	 * Level 40 gives 8000 and level 60 gives 6000. Levels 70–150 and 160 up use the same formulas
	 * as Gruber, other levels keep 2300, and hard mode doubles the result (level 120 hard: 22000).
	 * descend then sets the x, which is 100 for the first drop because jumpCount starts at 0.
	 */
	public void setRobot() {
		fistGhost=false;
		count=0;
		animated = false;
		fistActive = false;
		knockbackTime = 0;
		ghost = false;
		freeze = false;
		blast = false;
		active = false;
		descend = false;
		ascend = false;
		descended = false;
		fistFired = false;
		active = true;
		robo.setPosition(500, -300);
		health = 2300;
		if(Settings.level==40){health=8000;}
		else if(Settings.level==60){health=6000;}
		else if(Settings.level>=70&&Settings.level<=150)
		{
			health = 6000+((Settings.level-70)*100);
		}
		else if(Settings.level>=160)
		{
			health = 18000+((Settings.level-160)*100);
		}
		if(Settings.hard)
		{
			health=health*2;
		}
		

		descend();

	}

	/**
	 * A call while a knockback is running is ignored, so the 2000 ms window counts from the first
	 * one. Once landed, update pushes the robot right 10 × quality per step while x is under 500
	 * inside that window, and clears the flag after the window ends.
	 */
	public void knockback() {
		if (!knockback) {
			knockback = true;
			knockbackTime = System.currentTimeMillis();
			for(int i = 0;i<=5;i++){
				aniMan.stopAnimation(i);
			}
			aniMan.startAnimation(0);
		}
	}
}

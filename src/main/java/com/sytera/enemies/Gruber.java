/*
 * Runs a boss enemy that weaves left along a sine path, climbs off the top, drops back in further
 * right, and fires shells from a pool of four GruberShell objects. addGruber must run first to
 * build the sprite, the animator slot and the shells. makeActive then arms the boss, and each
 * update call moves it, tests the three projectile sets for hits, fires shells and plays the death
 * sequence. addGruber, reset and makeActive all compute health the same way, from Settings.level
 * and Settings.hard.
 */
package com.sytera.enemies;

import com.sytera.texturemanager.TextureManager;
import com.sytera.xmlanimator.AVAnimationJames;
import com.sytera.zombiedefense.Health;
import com.sytera.zombiedefense.Projectiles;
import com.sytera.zombiedefense.Score;
import com.sytera.zombiedefense.Settings;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class Gruber {

	Sprite gruber;
	
	GruberShell[] shellArray;
	AVAnimationJames anim;
	int pos;
	float health;
	int count = 0, fired;
	int quality, shellCount;
	boolean descend, ascend, kill, dead, active, freeze, knockback;
	boolean ghost = false;
	Projectiles proj, proj2, proj3;
	int freezeTime;
	AVAnimationJames shellBlasts;
	Score score;

	public void addGruber(TextureManager tex, Scene scene, AVAnimationJames animator, Projectiles projs, Projectiles projs2, Projectiles projs3, Health healths, Score scr, AVAnimationJames shellBlast) {
		shellBlasts = shellBlast;
		score = scr;
		ghost = false;
		dead = false;
		proj = projs;
		proj2 = projs2;
		proj3 = projs3;
		shellArray = new GruberShell[4];
		anim = animator;
		quality = Settings.quality;

		gruber = new Sprite(800, 240, tex.getTextureRegion("gruber"));

		gruber.setVisible(false);
		scene.attachChild(gruber);
		
		// pos is the animator slot that every later call uses. Frames 0–9 loop while idle, 10–18
		// are started when a shell fires, 18–25 when damage lands and 27–83 on a kill.
		pos = anim.addAnimation(0, 9, true,3);
		
		anim.setPosition(pos, gruber.getX(), gruber.getY());

		for (int i = 0; i < 4; i++) {
			GruberShell shell = new GruberShell();
			shell.addShell(tex, scene, proj, proj2, proj3, healths, shellBlasts,i+1);
			shellArray[i] = shell;
		}
		// Levels 70–150 give 6000 plus 100 per level above 70 (level 100: 9000). Levels 160 and up
		// give 18000 plus 100 per level above 160. Every other level, 151–159 included, keeps
		// 3500, and hard mode then doubles the result.
		health = 3500;
		
		if(Settings.level>=70&&Settings.level<=150){
			health = 6000+((Settings.level-70)*100);
		}
		else if(Settings.level>=160)
		{
			health = 18000+((Settings.level-160)*100);
		}
		
		if(Settings.hard)
		{
			health = health*2;
		}

		Settings.gruberSpawned = true;
	}

	/**
	 * Returns the boss to an inactive state. Its shells are parked off screen, health is
	 * recomputed, and the sprite is hidden at x 999 while the animator gets the negated x.
	 */
	public void reset() {
		if(shellArray!=null)
		{
		for (int i = 0; i < shellArray.length; i++) {
			if(shellArray[i]!=null)
			{
				shellArray[i].reset();
				shellArray[i].removeShell();
			}
		}}
		
		ghost = false;
		dead = false;
		health = 3500;
		
		if(Settings.level>=70&&Settings.level<=150){
			health = 6000+((Settings.level-70)*100);
		}
		else if(Settings.level>=160)
		{
			health = 18000+((Settings.level-160)*100);
		}
		
		if(Settings.hard)
		{
			health = health*2;
		}
		
		kill = false;
		freeze = false;
		knockback = false;
		if (gruber != null) {
			gruber.setVisible(false);
			gruber.setPosition(999, 240);
			Settings.gruberSpawned = true;
			anim.setPosition(pos, -gruber.getX(), gruber.getY());
		}
		active = false;
	}

	/**
	 * Detaches the shells and the sprite and drops them. update and getOnScreen dereference both,
	 * so neither may run afterwards; reset skips the null entries.
	 */
	public void destroy(Scene scene) {
		for (int i = 0; i < shellArray.length; i++) {
			shellArray[i].destroy(scene);
			shellArray[i] = null;
		}
		scene.detachChild(gruber);
		gruber = null;
	}

	/**
	 * True only while active and the sprite's y is at or below -10, so a boss that has climbed off
	 * the top counts as off screen.
	 */
	public boolean getOnScreen() {
		if (active) {
			if (gruber.getY() < -10) {
				return false;
			}
			return true;
		}
		return false;
	}

	public void makeActive() {
		active = true;
		kill = false;
		health = 3500;
		
		if(Settings.level>=70&&Settings.level<=150){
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
	}
	
	public void setGhost(){
		ghost=true;
	}
	
	public void resetGhost(){
		ghost=false;
	}
	
	public boolean getGhost(){
		return ghost;
	}
	
	public GruberShell[] getShells(){
		return shellArray;
	}

	public void damage(float damage) {
		if(active){
			// The hurt frames start only when the current sequence has finished or is the looping
			// idle one, so a firing sequence still playing is not cut short.
			if(anim.getFinished(pos)||anim.getLooping(pos)){
				anim.startAnimation(pos, 18, 25,false);
			}
		health -= damage;
		

		// kill stays true until makeActive or reset clears it. The boss counter, the kill counter
		// and the rewards are therefore granted once, even if more damage arrives before update
		// starts the death sequence.
		if (health <= 0 &&kill==false) {
			kill=true;
			   Settings.bossBeaten++;
			Settings.grubersKilled++;
			score.updateCrystals(1);
			score.updateTags(500);
		}}
	}

	public boolean getActive() {
		return active;
	}

	public Sprite getGruber() {
		return gruber;
	}

	public void descend() {
		descend = true;
	}

	public void ascend() {
		ascend = true;

	}

	public void freeze() {
		freeze = true;
		knockback = false;
	}

	public void update() {

		for (int s = 0; s < shellArray.length; s++) {
			shellArray[s].update();
		}
		// This runs on updates after the death sequence has started below. When it finishes, the
		// sprite is hidden and parked at (800, 240), and the x != 800 check lets the parking
		// happen only once.
		if(kill &&dead)
		{
			if(anim.getFinished(pos))
			{
			if(gruber.getX()!=800){
			gruber.setVisible(false);
			gruber.setPosition(800, 240);
			anim.setPosition(pos, gruber.getX(), gruber.getY());
			for (int s = 0; s < shellArray.length; s++) {
				shellArray[s].removeShell();
			}}
			}
		}
		
		if (active) {
			// A kill recorded by damage, even one from this update's own hit tests, is acted on
			// here in a later update. The death frames start, the shells are removed, and active
			// is cleared so hit tests and movement stop.
			if (kill && !dead) {
				anim.startAnimation(pos, 27, 83,false);
				for (int s = 0; s < shellArray.length; s++) {
					shellArray[s].removeShell();
				}
				dead = true;
				active = false;
			}

			if (!dead) {
				if (proj.tankHitTest(gruber)) {

					damage(Settings.damage + Settings.accuracy);
				}
				if (proj2.tankHitTest(gruber)) {
					damage(Settings.damage + Settings.accuracy);
				}
				if (proj3.tankHitTest(gruber)) {
					damage(Settings.damage + Settings.accuracy);
				}
				
			}
			
			if(anim.getFinished(pos)){
				anim.startAnimation(pos, 0, 9,true);
			}

			if (!freeze && !knockback) {

				// shellCount is set to 1 and then incremented. A shot therefore fires when
				// shellCount is 0 (its initial value) and again each time it reaches 90, 89
				// updates apart. fired runs 0..20 and then restarts at 1, and since 20 % 4 is 0
				// and 1 % 4 is 1, the slots keep cycling 0, 1, 2, 3.
				if (shellCount % 90 == 0) {
					anim.startAnimation(pos, 10, 18,false);
					shellCount = 1;
					shellArray[fired % 4].fireShell(gruber.getX(),
							gruber.getY() + gruber.getHeight() / 2);

					if (fired == 20) {
						fired = 0;
					}
					fired++;
				}
				shellCount++;

				// Ascend climbs 9 per step until y reaches -100, then sets x to 700 and switches
				// to descend. Descend drops 9 per step until y reaches 200. Otherwise the boss
				// moves left by 4 × quality on the sine path, and when x reaches 200 it ascends
				// again.
				if (ascend) {

					if (gruber.getY() <= -100) {
						ascend = false;

						gruber.setPosition(700, gruber.getY());
						descend = true;

					} else {
						gruber.setPosition(gruber.getX(), gruber.getY() - 9);
					}

				} else if (descend) {
					if (gruber.getY() >= 200) {
						descend = false;

					} else {

						gruber.setPosition(gruber.getX(), gruber.getY() + 9);
					}

				} else {

					if (gruber.getX() <= 200) {
						ascend = true;
						count = 0;
					} else {

						// y = 200 + 200·sin(2π·(count/2)/130), so y stays within 0–400 and one
						// full wave takes 260 steps. Count 0 gives 200, near where descend stops,
						// and count 65 gives 400.
						gruber.setPosition(gruber.getX() - (4 * quality),
								getNormalizedSine(count / 2.0f, 200, 130));
						count++;
					}
				}

				// The animator is placed at the negated right edge of the sprite, the same
				// convention the knockback branch uses.
				anim.setPosition(pos, -(gruber.getX() + gruber.getWidth()), gruber.getY());
			} else if (freeze) {
				// Freeze holds the boss still until freezeTime passes 60, which is 61 steps. It
				// then hands over to knockback, which pushes the boss right 10 per step until x
				// reaches 800.
				freezeTime++;
				if (freezeTime > 60) {
					freezeTime = 0;
					freeze = false;
					knockback = true;
				}
			}

			else if (knockback) {
				if (gruber.getX() < 800) {

					gruber.setPosition(gruber.getX() + 10, gruber.getY());
					anim.setPosition(pos, -(gruber.getX() + gruber.getWidth()), gruber.getY());
				} else {
					knockback = false;
				}
			}

		}

	}

	// Sine wave shifted into the range [0, 2 * halfY], with a period of maxX.
	public int getNormalizedSine(float x, int halfY, int maxX) {
		double frequency = (2 * Math.PI) / maxX;
		return (int) ((Math.sin(x * frequency) * halfY) + halfY);
	}
}

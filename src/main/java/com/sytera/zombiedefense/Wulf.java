/*
 * Builds the player character's sprites on an AndEngine Scene and drives their visibility, aiming,
 * lightning beam and berserk state. addWulf must run first, because it creates every sprite the
 * other methods use; the gun sprite, and the flash and beam sprites attached to it, depend on
 * Settings.gunType. For gun type 4, hitTest and bossHitTest collect targets that overlap the beam,
 * and update calls closestCheck to clip the beam to the nearest target, damage it and empty both
 * lists. berserk changes Settings.fireTime and Settings.damage until update's timer calls
 * deberserk to undo it.
 */
package com.sytera.zombiedefense;

import com.sytera.enemies.Zombie;
import com.sytera.sprite.AVSprite;
import com.sytera.texturemanager.TextureManager;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Wulf {

	
	
	Scene scen;
	VikingDefenderActivity vik;
	AVSprite tablet;
	AVSprite gunSprite;
	AVSprite arm, smallArm, flash, flash2, flash3;
	Sprite wulf;
	
	/**
	 * Targets that overlapped fullLight1 since the last closestCheck, which reads them and then
	 * clears them.
	 */
	ArrayList<Zombie> hitList;
	ArrayList<Sprite> bossHitList;
	
	Sprite fullLight1,fullLight2,fullLight3;
	int lightningCounter;
	int lightningWidth;

	int switchCount;
	
	int currentVisible;
	
	int previousGun=0;
	
	/**
	 * Left edge and top of the nearest target found by the last closestCheck; closestX stays 800
	 * when nothing was found.
	 */
	float closestX, closestY;
	
	//variable animation data.
	boolean changeIt;
	/**
	 * update moves startFrame one step per call toward endFrame while changeIt is set.
	 */
	int startFrame, endFrame;
	int animationMod;
	int gunType;
	
	int scaleCounter;
	
	
	/**
	 * Time in milliseconds when berserk started; update compares it against the berserk duration.
	 */
	long berserkTimer;
	
	boolean visible;
	
	
	/**
	 * Creates and attaches all sprites; every other method assumes this has already run.
	 */
	public void addWulf(float x, float y, TextureManager tex, TextureManager tex2, Scene scene, TextureRegion texReg, TextureRegion texReg2, TextureRegion texReg3, VikingDefenderActivity viki) {

		vik = viki;
		visible = true;
		
		scen = scene;

		hitList = new ArrayList<>();
		bossHitList = new ArrayList<>();
		
		
		fullLight1 = new Sprite(0,0,texReg);
		fullLight2 = new Sprite(0,0,texReg2);
		fullLight3 = new Sprite(0,0,texReg3);
		
		fullLight2.setVisible(false);
		fullLight3.setVisible(false); 
		changeIt = false;
		
		wulf = new Sprite(0, 0, tex.getTextureRegion("vikingBig"));
		
		// Scaling about the top-left corner keeps the sprite's position at its visible top-left
		// corner; the y offset is a quarter of the unscaled height, so a 200-pixel-tall image is
		// placed 50 pixels higher.
		wulf.setScaleCenter(0, 0);
		wulf.setScale(1/2f);
		wulf.setPosition(x, y-wulf.getHeight()/4f);
		
		
		scene.attachChild(wulf);
		
		// The arms are attached to the scene, not to wulf, so these offsets are computed once and
		// do not follow wulf if it moves later.
		arm = new AVSprite(wulf.getX()+20, wulf.getY()+20, tex.getTextureRegion("wulfArm"));
		smallArm = new AVSprite(wulf.getX()-20, wulf.getY()-20, tex.getTextureRegion("wulfArmTop"));
		
		scene.attachChild(arm);
		scene.attachChild(smallArm);
		smallArm.setVisible(false);
		
		tablet = new AVSprite(wulf.getX(), wulf.getY()+15, tex2.getTextureRegion("lazer"));
		tablet.setRotationCenter(7, 40);
		tablet.setVisible(false);
		
		// Any gunType outside 0 to 3 falls through to the lightning gauntlet, which is type 4
		// everywhere else in the class.
		if (Settings.gunType == 0){
			gunSprite = new AVSprite(wulf.getX()+3, wulf.getY()+50, tex2.getTextureRegion("machinegun"));
			gunSprite.setRotationCenter(7, 4);
		}else if (Settings.gunType == 1){
			gunSprite = new AVSprite(wulf.getX()-2, wulf.getY()+50, tex2.getTextureRegion("ak47"));
			gunSprite.setRotationCenter(11, 4);
		}else if (Settings.gunType == 2){
			gunSprite = new AVSprite(wulf.getX()-1, wulf.getY()+50, tex2.getTextureRegion("rifle"));
			gunSprite.setRotationCenter(10, 4);
		}else if (Settings.gunType == 3){
			gunSprite = new AVSprite(wulf.getX()-5, wulf.getY()+50, tex2.getTextureRegion("rpg"));
			gunSprite.setRotationCenter(15, 4);
		}else{
			gunSprite = new AVSprite(wulf.getX()+3, wulf.getY()+45, tex2.getTextureRegion("lightning"));
			gunSprite.setRotationCenter(6, 11);

		}

		gunSprite.setPosition(gunSprite.getX(), gunSprite.getY());
		
		// The flash sprites become children of gunSprite, so these coordinates are relative to the
		// gun and rotate with it.
		if (Settings.gunType == 3){
			flash = new AVSprite(gunSprite.getWidth()-80, -180, tex.getTextureRegion("mine0003"));		
		}else if(Settings.gunType == 4){
			flash = new AVSprite(gunSprite.getWidth()-20, -10, tex.getTextureRegion("gauntlet2"));
			flash2 = new AVSprite(gunSprite.getWidth()-20, -10, tex.getTextureRegion("gauntlet3"));
			flash3 = new AVSprite(gunSprite.getWidth()-20, -10, tex.getTextureRegion("gauntlet1"));
		}else{
			flash = new AVSprite(gunSprite.getWidth()+10, -3, tex.getTextureRegion("flash"));
		}
		
		flash.setVisible(false);
		
		if (Settings.gunType == 4){
			flash2.setVisible(false);
			flash3.setVisible(false);
		}
		// Only type 4 attaches the three beam sprites; for other types they exist but are never
		// put in the scene.
		if (Settings.gunType == 4){
			
			
			
			// All three beams start 30 pixels past the gun's right edge and overlap exactly;
			// update shows one of them at a time.
			fullLight1.setPosition(30+gunSprite.getWidth(), 0);
			fullLight1.setScale(1.8f);
			
			gunSprite.attachChild(fullLight1);
			
			fullLight2.setPosition(30+gunSprite.getWidth(), 0);
			fullLight2.setScale(1.8f);
			
			gunSprite.attachChild(fullLight2);
			
			fullLight3.setPosition(30+gunSprite.getWidth(), 0);
			fullLight3.setScale(1.8f);
			
			gunSprite.attachChild(fullLight3);
			
			gunSprite.attachChild(flash);
			gunSprite.attachChild(flash2);
			flash.setScale(2);
			flash2.setScale(2);
			gunSprite.attachChild(flash3);
			flash3.setScale(2);
			
		}else{
			gunSprite.attachChild(flash);
		}

		// The gun and tablet are attached after the body and arms, so they are drawn on top of
		// them.
		scene.attachChild(gunSprite);
	
		scene.attachChild(tablet);

		
	}

	/**
	 * Only the gun, tablet and flash references are dropped; the body and arms stay in the scene.
	 * Anything that uses the nulled fields must not run until addWulf rebuilds them.
	 */
	public void makeInactive(){
		
		scen.detachChild(gunSprite);
		
		scen.detachChild(tablet);
		
		gunSprite.detachChildren();
		
		gunSprite = null;
		tablet = null;
		flash = null;
		flash2 = null;
		flash3 = null;
		fullLight1.setVisible(false);
		fullLight2.setVisible(false);
		fullLight3.setVisible(false);
		
		visible = true;
		
	}
	
	
	public void makeInvisible(){
		
		gunSprite.setVisible(false);
		
		tablet.setVisible(false);
		
		flash.setVisible(false);
		
		arm.setVisible(false);
		
		smallArm.setVisible(false);
		
		wulf.setVisible(false);
		
		visible = false;
		
	}
	
	public void showLazer(){
		
		tablet.setVisible(true);
		gunSprite.setVisible(false);
		
		visible = true;
		
		arm.setVisible(true);
		
		smallArm.setVisible(true);
		
		wulf.setVisible(true);
		
	}
	
	/**
	 * While vik.stopAll is set, this call changes nothing.
	 */
	public void makeVisible(){
		
		if (!vik.stopAll){
		gunSprite.setVisible(true);
		
		tablet.setVisible(false);
		
		visible = true;
		
		arm.setVisible(true);
		
		smallArm.setVisible(true);
		
		wulf.setVisible(true);
		}

	}
	
	boolean isVisible(){
		
		return visible;
		
	}
	
	/**
	 * flash2 and flash3 only exist for gun type 4, so they are detached only in that case.
	 */
	public void destroy(Scene scene){
		
		scene.detachChild(gunSprite);
		gunSprite.detachChild(flash);
		if (Settings.gunType == 4){
			gunSprite.detachChild(flash2);
			gunSprite.detachChild(flash3);
		}
		gunSprite = null;
		flash = null;
		
		scene.detachChild(arm);
		scene.detachChild(smallArm);
		scene.detachChild(wulf);
		arm = null;
		smallArm = null;
		wulf = null;
		
	}

	/**
	 * Each call halves fireTime and doubles damage, while deberserk reverses one step only when
	 * berserking is set, so the two calls are meant to alternate. For example, a fireTime of 400
	 * becomes 200 and a damage of 10 becomes 20.
	 */
	public void berserk(){
		
		Sound.playSound(14);
		wulf.setColor(1, 0.1f, 0.1f);
		tablet.setColor(1, 0.1f, 0.1f);
		arm.setColor(1, 0.1f, 0.1f);
		smallArm.setColor(1, 0.1f, 0.1f);
		gunSprite.setColor(1, 0.1f, 0.1f);
		berserkTimer = System.currentTimeMillis();
		Settings.berserking = true;
		Settings.fireTime/=2;
		Settings.damage *=2;
		
	}
	
	
	public void deberserk(){
		
		// The guard keeps a second call from multiplying fireTime and dividing damage again.
		if (Settings.berserking == true){
			
			wulf.setColor(1, 1, 1);
			tablet.setColor(1, 1, 1);
			arm.setColor(1, 1, 1);
			smallArm.setColor(1, 1, 1);
			gunSprite.setColor(1, 1, 1);
			Settings.berserking = false;
			
			Settings.fireTime*=2;
			Settings.damage /=2;
			
			vik.spriteGroup2.setColor(1, 1, 1);
			vik.spriteGroup3.setColor(1, 1, 1);
			
			vik.deberserk();
			
		}
		
		
	}
	
	public void hideArm(){
		
		arm.setVisible(false);
		
	}

	public void showArm(){
		
		arm.setVisible(true);
		
	}
	

	public void addSmallArm(){
		
		smallArm.setVisible(true);
		
	}
	

	/**
	 * Swaps the full arm for the small arm and restarts the frame animation at frame 3; the
	 * gunType argument is not read.
	 */
	public void equipGun(int gunType){
		
		hideArm();
		
		for (int i=0;i<17;i++){
		}
		
		startFrame = 3;
		currentVisible = 3;
		
		addSmallArm();
		
	}
	
	
	public void remove(){
		
	}
	
	/**
	 * The type 4 flashes are cycled by update, so this method and hideFlash leave them untouched.
	 */
	public void showFlash(){
		if (Settings.gunType !=4){
			
		flash.setVisible(true);
		
		}
	}
	
	public void hideFlash(){
		
		if (Settings.gunType !=4){
			
			flash.setVisible(false);

			}
		
	}

	public boolean animationDone(){
		
		if (startFrame == endFrame){
			
			return true;
			
		}

		return false;
		
	}
	
	/**
	 * For example, with startFrame 3 and endFrames 7, animationMod is +1 and four update calls
	 * bring startFrame to 7, at which point animationDone returns true.
	 */
	public void setGunAnimation(int endFrames){
			
		endFrame = endFrames;
		
		if (endFrame > startFrame){
			animationMod = 1;
			
			changeIt = true;
		}else if (endFrame < startFrame){
			animationMod = -1;
			
			changeIt = true;
		}else{
			
			changeIt = false;
			
		}
			
	}
	
	
	/**
	 * Clearing the entity modifiers stops any running modifier from overriding the rotation. The
	 * angle is measured from the point at x = 0 and the sprite's own y; a point 100 to the right
	 * and 100 below gives 45 degrees.
	 */
	public void setGunMoveRotation(float x, float y){
		gunSprite.clearEntityModifiers();
		gunSprite.setRotation((float) angle(x, y, 0, gunSprite.getY()));
		tablet.setRotation((float) angle(x, y, 0, tablet.getY()));

	}
	
	
	/**
	 * atan2 takes the y difference first, so the result runs from -180 to 180 degrees, with 0
	 * pointing along +x.
	 */
	public double angle(float X, float Y, float startX,float startY) {
			double angle;
			angle = Math.atan2(Y - startY, X - startX );
			return Math.toDegrees(angle);
		}
	
	
	
	/**
	 * Time of the last lightning hit; it limits damage to one hit per Settings.fireTime
	 * milliseconds.
	 */
	long hitTimer =0;
	
	/**
	 * These tests must run for each candidate before update, because closestCheck empties the
	 * lists on every call.
	 */
	public void hitTest(Zombie zombie){
		
		if (fullLight1.collidesWith(zombie.getZombie())){

			hitList.add(zombie);
			
		}
		
	}
	
	public void bossHitTest(Sprite boss){
		
		if (fullLight1.collidesWith(boss)){

			bossHitList.add(boss);
			
		}
		
	}
	
	/**
	 * Only targets left of x = 800 can win, and the result stays (1000, 1000) when none does.
	 * Bosses are scanned first, so a zombie is chosen only if it lies further left than the
	 * nearest boss, and only zombies take damage.
	 */
	public Vector2 closestCheck(){
		
		closestX = 800;
		closestY = 1000;
		
		Vector2 vect = new Vector2(1000, 1000);
		
		Zombie hitZombie = null;
		
		for (int i=0;i<bossHitList.size();i++){
			
			if (bossHitList.get(i).getX() < closestX && bossHitList.get(i).collidesWith(fullLight1)){
				
				closestX = bossHitList.get(i).getX();
				closestY = bossHitList.get(i).getY();
				vect.set(bossHitList.get(i).getX(), bossHitList.get(i).getY());
			
			}
			
		}
		
		for (int i=0;i<hitList.size();i++){
			
			if (hitList.get(i).getZombie().getX() < closestX && fullLight1.collidesWith(hitList.get(i).getZombie())){
				
				closestX = hitList.get(i).getZombie().getX();
				closestY = hitList.get(i).getZombie().getY();
				vect.set(hitList.get(i).getZombie().getX(), hitList.get(i).getZombie().getY());
				hitZombie = hitList.get(i);
				
			}
			
		}
		
	
		
		// A zombie is hit only if it is active, the fire interval has passed, and it lies left of
		// twice the beam width plus 120. With a 200-wide beam, that means x < 640. The damage is
		// Settings.damage plus Settings.accuracy.
		if (hitZombie != null && hitZombie.isActive() && System.currentTimeMillis() - hitTimer >= Settings.fireTime && hitZombie.getX() < (fullLight1.getWidth()+120)*2){
			hitZombie.lazerDamage(Settings.damage + Settings.accuracy);
			hitZombie.electrecute();
			hitTimer = System.currentTimeMillis();
		}
		
		
		
		// hitList and bossHitList are refilled by hitTest and bossHitTest before each check.
		hitList.clear();
		bossHitList.clear();
		
		
		return vect;
		
	}
	
	
	public float getClosest(){
		
		return closestX;
		
	}
	
	public float getClosestY(){
		
		return closestY;
		
	}
	
	public void update(){
		
		if (Settings.gunType == 4 && Settings.lightningFired == true){
			
			
			Vector2 vect = closestCheck();
			
			
			// The beam's target width is half the distance past 100 pixels. For vect.x = 500, that
			// is 200: a beam already at least 200 wide snaps to 200, otherwise it grows by 20 per
			// update. With no target, vect.x = 1000 caps the width at 450.
			if (fullLight1.getWidth() >= (int)((vect.x-100)/2)){
				
				fullLight1.getTextureRegion().setWidth((int)((vect.x-100)/2));
				fullLight1.setWidth((int)((vect.x-100)/2));
				fullLight2.getTextureRegion().setWidth((int)((vect.x-100)/2));
				fullLight2.setWidth((int)((vect.x-100)/2));
				fullLight3.getTextureRegion().setWidth((int)((vect.x-100)/2));
				fullLight3.setWidth((int)((vect.x-100)/2));
				
			
			}else{
				
				fullLight1.getTextureRegion().setWidth(fullLight1.getTextureRegion().getWidth()+20);

				fullLight1.setWidth(fullLight1.getWidth()+20);
				
				fullLight2.getTextureRegion().setWidth(fullLight2.getTextureRegion().getWidth()+20);

				fullLight2.setWidth(fullLight2.getWidth()+20);
				
				fullLight3.getTextureRegion().setWidth(fullLight3.getTextureRegion().getWidth()+20);

				fullLight3.setWidth(fullLight3.getWidth()+20);
				
			}
			
			// A beam wider than 1024 collapses to zero and then grows again.
			if (fullLight1.getWidth() > 1024){
				fullLight1.getTextureRegion().setWidth(0);
				fullLight1.setWidth(0);
				fullLight2.getTextureRegion().setWidth(0);
				fullLight2.setWidth(0);
				
				fullLight3.getTextureRegion().setWidth(0);
				fullLight3.setWidth(0);
				
			}
			
			// Every third update, the visible beam advances 1 to 2 to 3 to 1, and each beam shows
			// a different flash.
			switchCount ++;
			
			if (switchCount == 3 && Settings.gunType == 4){
				if (fullLight1.isVisible()){
					fullLight1.setVisible(false);
					fullLight2.setVisible(true);
					fullLight3.setVisible(false);
					flash3.setVisible(true);
					flash2.setVisible(false);
					flash.setVisible(false);
				}else if (fullLight2.isVisible()){
					fullLight1.setVisible(false);
					fullLight2.setVisible(false);
					fullLight3.setVisible(true);
					flash3.setVisible(false);
					flash2.setVisible(false);
					flash.setVisible(true);							
				}else{
					fullLight1.setVisible(true);
					fullLight2.setVisible(false);
					fullLight3.setVisible(false);
					flash3.setVisible(false);
					flash2.setVisible(true);
					flash.setVisible(false);
				}
				switchCount = 0;
			}
			
			
		}else{
			
			// The width check makes this reset run once after firing stops, not on every update.
			if (Settings.gunType == 4 && fullLight1.getWidth() != 0){
				
				
				
				fullLight1.getTextureRegion().setWidth(0);
				fullLight1.setWidth(0);
				fullLight2.getTextureRegion().setWidth(0);
				fullLight2.setWidth(0);
				
				fullLight3.getTextureRegion().setWidth(0);
				fullLight3.setWidth(0);
				
				flash.setVisible(false);
				flash2.setVisible(false);
				flash3.setVisible(false);
				
			}
		}
		
		// Berserk lasts berserkLevel × 750 + 3000 milliseconds; for example, level 2 gives 4500.
		if (Settings.berserking == true && System.currentTimeMillis()-berserkTimer > Settings.berserkLevel*750 + 3000){
			
			deberserk();
			
		}
	
		
		
		if (changeIt == true){

			
			if (startFrame != endFrame){
				
				startFrame += animationMod;
			}
		}
		
		
		
	}
	
	/**
	 * Returns null after makeInactive or destroy.
	 */
	public Sprite getGun(){
		
		return gunSprite;
		
	}
	
}

/*
 * Runs a boss tank that rolls in from the right of a lane, stops at x 600, fires two Shell objects
 * a reload interval apart, then backs off to x 900, jumps to a random lane and repeats until its
 * health runs out. addTank must run once to build the sprites, the wheel animations and the shells
 * and attach them to the scene. After that, setTank spawns the tank, update runs each frame to
 * move it, fire and fade the health bar, and damage and kill handle hits. The ghost, blast and
 * freeze flags on the tank and its two shells are only set, read and cleared in this file.
 */
package com.sytera.enemies;

import com.sytera.animation.AVAnimator;
import com.sytera.texturemanager.TextureManager;
import com.sytera.xmlanimator.AVAnimationJames;
import com.sytera.zombiedefense.Health;
import com.sytera.zombiedefense.Score;
import com.sytera.zombiedefense.Settings;
import com.sytera.zombiedefense.Sound;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

/**
 * The x position 1000 serves as the off-screen parking spot in addTank, reset and kill.
 */
public class Tank {
    Sprite tank, tankHit;
    Shell bullet1, bullet2;
    int health;
    boolean active;
    /**
     * Counts reload ticks once the tank has stopped: 0 fires the first shell, 1 the second, and 2
     * marks both as fired; setTank and each retreat set it back to 0.
     */
    int shot;
    /**
     * True until a retreat has swapped to the reverse wheel animation, so the swap runs once per
     * retreat.
     */
    boolean back = true;
    boolean soundPlaying;
    Score score;
    AVAnimationJames tankBlast, shellBlast;
    AVAnimator aniMan, aniMan2;
    Sprite healthBar, healthFill;
    long shotTime, tankHitTime, freezeTime;
    long reloadTime;
    /**
     * frozen is the flag update checks to halt movement and firing; freeze, ghost and blast are
     * only reached through the accessors.
     */
    boolean frozen, freeze, ghost, blast;
    boolean firedBoth;
    float healthToDamage;
    int originalRegionWidth, originalWidth;
    /**
     * Copied from Settings once, when the object is built, and used as a per-frame multiplier for
     * speed and fade rate.
     */
    int quality = Settings.quality;
    /**
     * Halts movement and firing in update for 2000 ms; the shells and the hit flash keep updating.
     */
    public void freeze(){
        frozen=true;
        freezeTime = System.currentTimeMillis();
    }

    public void resetFreeze(){
        freeze=false;
        bullet1.freeze=false;
        bullet2.freeze=false;

    }
    /**
     * Does nothing before addTank has created the sprite, and leaves health as it is, since
     * setTank sets it again.
     */
    public void reset(){
                if (tank != null){

        bullet1.reset();
        bullet2.reset();
        active=false;
        resetFreeze();
        resetBlast();
        resetGhost();
        firedBoth=false;
        tank.setPosition(1000,0);
                }

    }
    public void setFreeze(){
        freeze=true;
    }

    public boolean getFreeze(){
        return freeze;
    }

    public void setShell1Freeze(){
        bullet1.freeze=true;
    }

    public boolean getShell1Freeze(){
        return bullet1.freeze;
    }
    public void setShell2Freeze(){
        bullet2.freeze=true;
    }

    public boolean getShell2Freeze(){
        return bullet2.freeze;
    }
    public void resetGhost(){
        ghost=false;
        bullet1.ghost=false;
        bullet2.ghost=false;
    }

    public void setGhost(){
        ghost=true;
    }

    public boolean getGhost(){
        return ghost;
    }

    public void resetBlast(){
        blast=false;
        bullet1.blast=false;
        bullet2.blast=false;
    }

    public void setBlast(){
        blast=true;
    }

    public boolean getBlast(){
        return blast;
    }

    public void setShell1Blast(){
        bullet1.blast=true;
    }

    public boolean getShell1Blast(){
        return bullet1.blast;
    }
    public void setShell2Blast(){
        bullet2.blast=true;
    }

    public boolean getShell2Blast(){
        return bullet2.blast;
    }
    public void setShell1Ghost(){
        bullet1.ghost=true;
    }

    public boolean getShell1Ghost(){
        return bullet1.ghost;
    }
    public void setShell2Ghost(){
        bullet2.ghost=true;
    }

    public boolean getShell2Ghost(){
        return bullet2.ghost;
    }
    public void addTank(Scene scene, TextureManager tex, Health healths, AVAnimationJames tankBlasts, AVAnimationJames shellBlasts, Score scr) {
        score=scr;
        tankBlast = tankBlasts;
        shellBlast = shellBlasts;
        healthBar = new Sprite(-10, 0, tex.getTextureRegion("enemyHealthBorder"));
        healthFill = new Sprite(-10, 0, tex.getTextureRegion("enemyHealthFill").clone());
// A full bar stands for 20000 points whatever the level's health: with a 100 px bar each point
// removes 0.005 px, so a 1000-point hit takes off 5 px.
healthToDamage = (healthFill.getWidth()/20000);
        originalRegionWidth = healthFill.getTextureRegion().getWidth();
        originalWidth = (int) healthFill.getWidth();
        String[] animString;
        aniMan = new AVAnimator(tex, "tankwheels00", 30, 3);
        // Reverse-order frames for the wheels when the tank drives backwards
        animString = new String[3];
        // i runs 3, 2, 1, putting tankwheels0003 at index 0 and tankwheels0001 at index 2.
        for (int i = 3; i > 0; i--) {
            animString[3 - i] = "tankwheels000" + (i);
        }
        aniMan2 = new AVAnimator(tex, animString, 30);
        bullet1 = new Shell();
        bullet2 = new Shell();
        bullet1.addShell(scene, tex, healths, shellBlast, 5);
        bullet2.addShell(scene, tex, healths, shellBlast, 6);
        tank = new Sprite(0, 0, tex.getTextureRegion("tank"));
        tankHit = new Sprite(0, 0, tex.getTextureRegion("hitFlash"));
        tank.attachChild(tankHit);
        tankHit.setVisible(false);
        scene.attachChild(tank);

        tank.attachChild(aniMan);
        tank.attachChild(aniMan2);
        aniMan.play();
        aniMan2.stop();
        aniMan2.setVisible(false);

        aniMan.gotoFrame(0);

        tank.setPosition(1000, 0);
        tankBlast.addAnimation(0, 21, false, 3);
        tankBlast.setFinished(1);
        tankBlast.setPosition(1, -(tank.getX() + 240), tank.getY());

        active = false;

        // Same health table as setTank: level 40 gets 8000 and level 60 gets 6000. Levels 70 to
        // 150 add 100 per level above 70, so level 80 gives 7000, and 160 and up start at 18000.
        // Any other level keeps 2000, and hard mode doubles the result, so 7000 becomes 14000.
        health=2000;
        if(Settings.level==40){
            health=8000;
        }
        else if(Settings.level==60){
            health=6000;
        }
        else if(Settings.level>=70 && Settings.level<=150){
            health = 6000 + (Settings.level-70)*100;
        }
        else if(Settings.level>=160) {
            health = 18000 + (Settings.level-160)*100;
        }
        if (Settings.hard){
            health=health*2;
        }
        // Puts the bar's region and sprite width back to the values captured before any damage.
        healthFill.getTextureRegion().setWidth(originalRegionWidth);
        healthFill.setWidth(originalWidth);
    }

    public void setTank(int lane) {
        tankHit.setVisible(false);
        // Lanes are 55 px apart, so lane 3 spawns at y 165.
        tank.setPosition(900, (lane * 55));
        tankBlast.setPosition(1, -(tank.getX() + 240), tank.getY());
        active = true;
        health=2000;
        if(Settings.level==40){
            health=8000;
        }
        else if(Settings.level==60){
            health=6000;
        }
        else if(Settings.level>=70 && Settings.level<=150){
            health = 6000 + (Settings.level-70)*100;
        }
        else if(Settings.level>=160) {
            health = 18000 + (Settings.level-160)*100;
        }
        if (Settings.hard){
            health=health*2;
        }

        // A full bar again, and the forward wheels, whatever the last tank left.
        healthFill.setWidth(originalWidth);
        shot=0;
        firedBoth=false;
        back = true;
        aniMan.setVisible(true);
        aniMan.play();
        aniMan2.stop();
        aniMan2.setVisible(false);
        shotTime=System.currentTimeMillis();
        // With the clock started at spawn, the first shot comes on the first frame at or left of x
        // 600 once 1000 ms have passed.
        reloadTime= 1000;


    }

    public void laneSwitch(int lane) {
        // Only y changes; x is kept, so a tank at the right edge stays there.
        tank.setPosition(tank.getX(), (lane * 55));
        tankBlast.setPosition(1, -(tank.getX() + 240), tank.getY());
    }

    /**
     * Shows the hit flash, which update hides after 50 ms, and makes the health bar fully opaque
     * so it can fade again.
     */
    public void damage(int damage) {
        tankHitTime = System.currentTimeMillis();
        tankHit.setVisible(true);
        healthBar.setAlpha(1f);
        healthFill.setAlpha(1f);
        health = health - damage;
        // Clamped at zero, so a large hit never gives a negative width.
        healthFill.setWidth(Math.max(0, healthFill.getWidth() - (damage * healthToDamage)));
        // Plays one of sounds 7 to 10, picked at random.
        Sound.playSound(((int)(Math.random()*4)+7));
        if (health <=0) {
            kill();
        }
    }

    public void damageShell1(int damage){

        bullet1.damage(damage);

    }

    public boolean getActive(){

        return active;
    }

    public void damageShell2(int damage){

        bullet2.damage(damage);

    }
    public void kill() {
        // Parks the tank at x 1000, past the firing line, so update no longer fires; the blast
        // plays frames 0 to 57.
        tank.setPosition(1000, 0);
        tankBlast.startAnimation(1, 0, 57, false);
        Settings.bossBeaten++;
        active = false;
        Settings.tanksKilled++;

        // Each kill awards one crystal and 500 tags.
        score.updateCrystals(1);
        score.updateTags(500);
        Sound.playSound(20);
    }

    public Sprite getTank() {
        return tank;
    }
public Sprite getShell1(){
    return bullet1.shell;
}

    public Sprite getShell2(){
        return bullet2.shell;
    }
public void update(float pSeconds){
    if(tankHit.isVisible() && System.currentTimeMillis()-tankHitTime>=50){
        tankHit.setVisible(false);
    }
    bullet1.update();
    bullet2.update();
    // Fades both parts of the bar by 0.02 × quality per frame, so at quality 1 an opaque bar is
    // gone after 50 frames; alpha can end just below zero, which stops the fade.
    if (healthBar.getAlpha()>=0) {
        healthBar.setAlpha(healthBar.getAlpha() - quality * 0.02f);
        healthFill.setAlpha(healthFill.getAlpha() - quality * 0.02f);
    }
    if(!frozen) {
    // Creeps left 0.8 × quality px per frame until x reaches 600; from 900 that takes 375 frames
    // at quality 1.
    if (active && tank.getX()>600 && !firedBoth) {
        aniMan.update(pSeconds);
        aniMan2.update(pSeconds);
        tank.setPosition(tank.getX() - 0.8f * quality, tank.getY());
        tankBlast.setPosition(1, -(tank.getX() + 240), tank.getY());
    }
    else if(firedBoth && tank.getX()<900){
        // Retreat after both shells have been fired
        aniMan.update(pSeconds);
        aniMan2.update(pSeconds);
        // Backs off at 5 × quality px per frame, so the 300 px back to x 900 take 60 frames at
        // quality 1.
        tank.setPosition(tank.getX() + quality*5, tank.getY());
        tankBlast.setPosition(1, -(tank.getX() + 240), tank.getY());
      if(back){
          back=false;
          aniMan2.setVisible(true);
          aniMan2.play();
          aniMan.stop();
          aniMan.setVisible(false);
      }
    }
    else if(firedBoth){
        // Back at the edge: move to a random lane and advance again
        firedBoth=false;
        // Gives a lane from 0 to 6, since Math.random stays below 1.
        laneSwitch((int)(Math.random()*7));
        shot = 0;
        aniMan.setVisible(true);
        aniMan.play();
        aniMan2.stop();
        aniMan2.setVisible(false);
        back = true;
    }
    // Ticks once per reloadTime while the tank is at or left of x 600. The third tick sets
    // firedBoth, so the retreat begins about 2000 ms after the first shot, and each shell starts
    // 20 px below the tank's y.
    if(System.currentTimeMillis()-shotTime>reloadTime && tank.getX()<=600) {
        shotTime=System.currentTimeMillis();
        if( shot==0){
            bullet1.fire(tank.getX(), tank.getY()+20);
            Sound.playSound(26);
        }
        else if(shot==1){
            bullet2.fire(tank.getX(), tank.getY()+20);
            Sound.playSound(26);
        }
        else{
            firedBoth=true;
        }
        shot++;
    }

    }
    else{
        // Until 2000 ms have passed, the tank neither moves nor fires.
        if(System.currentTimeMillis()-freezeTime>=2000){
            frozen=false;
        }
    }
    // While the tank stands at the firing line its wheels rest on frame 0; this check also runs
    // while frozen.
    if(tank.getX()<=600){
        aniMan.stop();
        aniMan2.stop();
        aniMan2.setVisible(false);
        aniMan.gotoFrame(0);
    }
    }

    public boolean getShellActive(){

        // True if either shell's active flag is set.
        return bullet1.active || bullet2.active;
    }
}

/*
 * Controls one gun-holding helper sprite. It builds the body, arm, stump, gun and muzzle flash in
 * a scene, then on each call picks a target and turns the gun toward it. target(List) handles
 * zombie waves and targetBoss handles boss enemies; both write the shared targetX, targetY and
 * shooting fields and end by calling rotate. Callers read the aim through getTargetX, getTargetY
 * and getShooting. addCousin1 must run before any other method, since it creates every sprite, and
 * makeInactive removes them and drops the references.
 */
package com.sytera.miniVikings;

import com.sytera.enemies.Gruber;
import com.sytera.enemies.Robot;
import com.sytera.enemies.Tank;
import com.sytera.enemies.Zombie;
import com.sytera.sprite.AVSprite;
import com.sytera.texturemanager.TextureManager;

import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class cousin1 {
    /**
     * Body, full arm and stump sprites; all are null before addCousin1 and after makeInactive.
     */
    Sprite cousin1,arm,smallArm;
    /**
     * Zombie tracked by target; it is kept while it stays active and retarget is false.
     */
    Zombie currentTarget;
    /**
     * Sprite tracked by targetBoss: the gruber or robot sprite, the tank, or one of its shells.
     */
    Sprite currentBossTarget;
    /**
     * retarget and bossRetarget start true, so the first target or targetBoss call runs a search.
     * shooting tells whether the last call found something to aim at.
     */
    boolean retarget,shooting,bossRetarget;
    /**
     * Scene point the gun aims at; target and targetBoss write it and rotate reads it.
     */
    float targetX,targetY;
    
    
    
    /**
     * List index of the zombie chosen by the last search.
     */
    int currentTargetZombie = 0;
    int gunType;
    int previousGun = 0;
    AVSprite gunSprite;
    boolean changeIt;
    AVSprite flash;
    /**
     * Scratch buffer of list indices for zombies tied at the nearest x; its 255 slots bound how
     * long a list target can scan.
     */
    int[] zombieHits;
    
    /**
     * The gun, arm and stump positions are read from the body after it has been moved, so
     * setPosition has to come first.
     */
    public void addCousin1(float X, float Y, TextureManager manager,TextureManager gunManager, Scene scene){
        retarget = true;
        bossRetarget = true;
        currentTargetZombie = 0;
        zombieHits = new int[255];
        changeIt = false;
        
        
        cousin1 = new Sprite(0,0, manager.getTextureRegion("cousin1Big"));
        // Raises the body by a quarter of its unscaled height. Scaling about (0,0) then halves it
        // toward its top-left corner, which stays in place.
        cousin1.setPosition(X,Y - (cousin1.getHeight()/4));
        cousin1.setScaleCenter(0,0);
        cousin1.setScale(.5f);
        // The gun sits 7 left of the body's top-left corner and 45 below it. Its rotation center
        // (7,4) is the pivot it turns about when aimed.
        gunSprite = new AVSprite(cousin1.getX()-7,cousin1.getY()+45, gunManager.getTextureRegion("machinegun"));
        gunSprite.setRotationCenter(7, 4);
        // The flash is a child of the gun, so it is placed in gun-local coordinates, 10 past the
        // gun's right end, and it turns with the gun.
        flash = new AVSprite(gunSprite.getWidth()+10,-3,manager.getTextureRegion("flash"));
        gunSprite.attachChild(flash);
        // Attach order sets draw order: the body first, then the stump and arm, then the gun on
        // top.
        scene.attachChild(cousin1);
        arm = new AVSprite(cousin1.getX()+5,cousin1.getY(),manager.getTextureRegion("cousin1Arm"));
        smallArm = new Sprite(cousin1.getX()+5,cousin1.getY()+35,manager.getTextureRegion("cousin1stump"));
        scene.attachChild(smallArm);
        smallArm.setVisible(false);
        scene.attachChild(arm);
        arm.setVisible(false);
        scene.attachChild(gunSprite);
        
    }
    
    /**
     * After this runs, any method that touches a sprite fails until addCousin1 runs again. The
     * flash is detached from the gun because that is its parent.
     */
    public void makeInactive(Scene scene){
        scene.detachChild(cousin1);
        cousin1 = null;
        scene.detachChild(arm);
        scene.detachChild(smallArm);
        smallArm = null;
        arm = null;
        gunSprite.detachChild(flash);
        scene.detachChild(gunSprite);
        gunSprite  = null;
        flash = null;
    }
    
    
    
    
    /**
     * Turns the gun to the angle, in degrees, from the gun's position to (targetX, targetY).
     */
    public void rotate(){
        // The angle is measured from the gun's own position.
        gunSprite.setRotation((float) angle(targetX,targetY,gunSprite.getX(),gunSprite.getY()));
    }
    
    /**
     * Returns the atan2 angle of the offset in degrees, from -180 to 180. Starting at (0,0), a
     * point at (100,100) gives 45 and a point at (-100,0) gives 180.
     */
    public double angle(float X, float Y, float startX, float startY){
        double angle;
        angle = Math.atan2(Y-startY,X-startX);
        return Math.toDegrees(angle);
    }
    
    
    /**
     * A tracked zombie is kept while it is active. Otherwise the search finds the smallest x among
     * active zombies below x 800 and picks at random among the zombies sitting exactly at that x.
     * If no zombie qualifies, shooting goes false and the old target point stays.
     */
    public void target(List<Zombie> zomb){
        boolean zombieMin = false;
        // Starts above the 800 cut-off, so the first on-screen zombie replaces it.
        float zombieMinX = 2000;
        
        // Runs before the tracking branch, so an inactive zombie is dropped and the search below
        // runs in this same call.
        if (currentTarget != null && currentTarget.isActive() == false && retarget == false) retarget = true;
        if (currentTarget != null && currentTarget.isActive() == true && retarget == false) {//updates the zombies locations if he is still active.
            shooting = true;
            targetX = this.currentTarget.getZombie().getX();
            // Aims at the bottom edge of the sprite, its y plus its height.
            targetY = this.currentTarget.getZombie().getY() + this.currentTarget.getZombie().getHeight();
        }
        
        if(retarget == true){ //finds a new target
            
            //loop through and find the nearest zombie;
            for(int i = 0; i < zomb.size(); i++){
                // Clears this slot before the tie pass below refills the buffer from index 0.
                zombieHits[i] = 0;
                if(zomb.get(i).isActive()){//if the zombie is active.
                    if(zomb.get(i).getZombie().getX()<800){//make sure he is on the screen
                        zombieMin = true;
                        if(zomb.get(i).getZombie().getX()<zombieMinX){
                            zombieMinX = zomb.get(i).getZombie().getX();
                        }
                    }
                }
            }
            
            int count = 0;
            //how many zombies at this point?
            for(int i = 0; i < zomb.size(); i++){
                // Collects each index whose x equals the minimum. For x values 300, 120 and 120
                // this gives zombieHits 1 and 2, and count 2.
                if(zomb.get(i).getZombie().getX() == zombieMinX){
                    zombieHits[count] = i;
                    count++;
                }
            }
            
            //generates a random number in the range
            int newNumber;
            
            // Math.random is below 1, so the product floors to 0 through count-1; with count 2 the
            // result is 0 or 1.
            newNumber = (int) (Math.random()*(count));
            
            int targetZombie = zombieHits[newNumber];
            
            
            // The random pick is used only when the first pass found an active on-screen zombie.
            if(zombieMin == true){
                shooting = true;
                targetX = zomb.get(targetZombie).getZombie().getX();
                targetY = zomb.get(targetZombie).getZombie().getY() + zomb.get(targetZombie).getZombie().getHeight();
                currentTargetZombie = targetZombie;
                currentTarget = zomb.get(targetZombie);
                // Clearing retarget makes the next call follow this zombie instead of searching.
                retarget = false;
                
            } else {
                shooting = false;
                
            }
        }
        
        //update rotation
        rotate();
    }
    
    /**
     * Chooses a target in priority order: gruber when on screen, else the robot when on screen,
     * else whichever of the tank and its two shells has the smallest x. An existing target is
     * followed until one of the checks below sets bossRetarget.
     */
    public void targetBoss(Tank tank, Robot robot, Gruber gruber){
        // A target at x 800 or more counts as off screen and forces a new search.
        if (currentBossTarget != null && currentBossTarget.getX() >= 800 && bossRetarget == false) bossRetarget = true;
        if (currentBossTarget != null && currentBossTarget.getX() < 800 && bossRetarget == false) {//updates the target location while it is on screen.
            shooting = true;
            // Follows the target's local origin, converted to scene coordinates.
            targetX = this.currentBossTarget.convertLocalToSceneCoordinates(0, 0)[0];
            targetY = this.currentBossTarget.convertLocalToSceneCoordinates(0, 0)[1];
        }
        // A tank target is dropped once a shell is active or the robot or gruber appears, so the
        // higher-priority target takes over.
        if (currentBossTarget != null && currentBossTarget.equals(tank.getTank()) && (tank.getShellActive() == true || robot.getOnScreen() == true || gruber.getOnScreen() == true)) {
            bossRetarget = true;
            //this means there are new targets
        }
        if (currentBossTarget != null && currentBossTarget.equals(robot.getRobot()) && robot.getOnScreen() == false) {
            bossRetarget = true;
            //if the robot is not on screen retarget
        }if (currentBossTarget != null && currentBossTarget.equals(gruber.getGruber()) && gruber.getOnScreen() == false) {
            bossRetarget = true;
            //if gruber is not on screen retarget
        }
        if(bossRetarget == true){ //finds a new target
            //check if there is anything else going on to attack
            if(gruber.getOnScreen() == true){
                currentBossTarget = gruber.getGruber();
                shooting = true;
                targetX = this.currentBossTarget.convertLocalToSceneCoordinates(0, 0)[0];
                targetY = this.currentBossTarget.convertLocalToSceneCoordinates(0, 0)[1];
                bossRetarget = false;
            } else if (robot.getOnScreen() == true){
                currentBossTarget = robot.getRobot();
                shooting = true;
                targetX = this.currentBossTarget.convertLocalToSceneCoordinates(0, 0)[0];
                targetY = this.currentBossTarget.convertLocalToSceneCoordinates(0, 0)[1];
                bossRetarget = false;
            } else {
                //find the nearest of the tank and its shells;
                float bossMinX = tank.getTank().getX();
                // The comparisons below use <=, so on equal x a shell wins over the tank, and the
                // second shell wins over the first.
                currentBossTarget = tank.getTank();
                
                if(tank.getShell1().getX()<= bossMinX){
                    bossMinX = tank.getShell1().getX();
                    currentBossTarget = tank.getShell1();
                    
                }if(tank.getShell2().getX()<= bossMinX){
                    bossMinX = tank.getShell2().getX();
                    currentBossTarget = tank.getShell2();
                }
                
                boolean bossMin = false;
                // The chosen sprite is fired at only if its x is below 800. Otherwise shooting is
                // false and bossRetarget stays true, so the next call searches again.
                if(currentBossTarget.getX()<800){
                    bossMin = true;
                }
                
                if(bossMin == true){
                    shooting = true;
                    // This branch aims at the sprite's own x and at its y plus height, its bottom
                    // edge, rather than at scene coordinates.
                    targetX = currentBossTarget.getX();
                    targetY = currentBossTarget.getY() + currentBossTarget.getHeight();
                    bossRetarget = false;
                } else {
                    shooting = false;
                }
            }
        }
        rotate();
    }
    
    /**
     * Reflects whichever of target or targetBoss ran last.
     */
    public boolean getShooting(){
        return shooting;
    }
    
    
    
    
    
    public float getTargetX(){
        return targetX;
    }
    public float getTargetY(){
        return targetY;
    }
    
    
    /**
     * Only toggles visibility; the arm stays attached to the scene.
     */
    public void hideArm(){
        arm.setVisible(false);
    }
    public void showArm(){
        arm.setVisible(true);
    }
    public void addSmallArm(){
        smallArm.setVisible(true);
    }
    
    
    int startFrame;
    int endFrame;
    int currentVisible;
    int animationMod;
    
    
    /**
     * Hides the full arm, shows the stump and sets startFrame and currentVisible to 1.
     */
    public void equipGun(int type){    
        hideArm();
        
        startFrame = 1;
        currentVisible = startFrame;
        addSmallArm();
    }
    
    /**
     * True only when startFrame equals endFrame.
     */
    public boolean animationDone(){
        if(startFrame == endFrame){
            return true;
        } else {
            return false;
        }
    }
    
    public void update(){
        
    }
    
    
    /**
     * Because the flash is a child of the gun, it appears at the muzzle at the gun's current
     * angle.
     */
    public void showFlash(){
        flash.setVisible(true);
    }
    
    public void hideFlash(){
        flash.setVisible(false);
    }
    
    
}

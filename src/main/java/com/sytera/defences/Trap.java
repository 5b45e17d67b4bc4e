/*
 * One trap drawn by two animations at the same spot: aniMan plays the closing, and aniMan2, built
 * from animString, plays those frames in reverse as the reopening. trap plays the closing and
 * traps the zombie, while trapped counts catches since makeActive. In update, the finished closing
 * after a first catch swaps to the reopening. The finished closing after a second catch hides and
 * disarms the trap.
 */
package com.sytera.defences;

import com.sytera.animation.AVAnimator;
import com.sytera.enemies.Zombie;
import com.sytera.texturemanager.TextureManager;
import com.sytera.zombiedefense.Sound;

import org.anddev.andengine.entity.scene.Scene;

public class Trap {

    AVAnimator aniMan;
    AVAnimator aniMan2;
    boolean active;
    String[] animString;
    int trapped;
    boolean reset;

    public Trap() {

    }

    public void addTraps(Scene mScene, TextureManager tex, int x, int y) {
        // frame names in reverse order, used for the trap's reset animation
        animString = new String[10];
        // i of 10 gives "trap0010" at index 0, and i of 9 down to 1 gives "trap0009" to
        // "trap0001", so the array runs from the last frame to the first.
        for (int i = 10; i > 0; i--) {
            if (i >= 10) {
                animString[10 - i] = "trap00" + (i);
            } else {
                animString[10 - i] = "trap000" + (i);
            }
        }

        aniMan = new AVAnimator(tex, "trap00", 30, 10);
        aniMan2 = new AVAnimator(tex, animString, 30);

        aniMan.setPosition(x, y);
        aniMan2.setPosition(x, y);

        mScene.attachChild(aniMan);
        mScene.attachChild(aniMan2);
        aniMan.stop();
        aniMan2.stop();
        aniMan2.setVisible(false);
        aniMan.setVisible(false);
    }

    public void makeActive() {

        trapped = 0;
        active = true;
        aniMan.gotoFrame(0);
        aniMan.stop();
        aniMan2.stop();
        aniMan.setVisible(true);
        reset = false;
    }

    public boolean getActive() {
        return active;
    }

    public void trap(Zombie zombie) {
        Sound.playSound(23);
        aniMan2.setVisible(false);
        aniMan2.stop();
        aniMan.setVisible(true);
        aniMan.play();
        trapped++;
        zombie.trap();
        reset = false;
    }

    public void makeInactive() {
        aniMan.setVisible(false);
        aniMan.stop();
        aniMan2.setVisible(false);
        aniMan2.stop();
        trapped = 0;
        active = false;
    }

    public void update(float pSecondsElapsed) {

        aniMan.update(pSecondsElapsed);

        aniMan2.update(pSecondsElapsed);

        // Checked before the reopen branch, so after a second catch the trap retires instead of
        // reopening.
        if (aniMan.finishedAnimation() && trapped > 1) {
            aniMan.setVisible(false);
            aniMan.stop();
            aniMan2.setVisible(false);
            aniMan2.stop();
            trapped = 0;
            active = false;
        } else if (aniMan.finishedAnimation() && trapped > 0 && reset == false) {
            reset = true;
            aniMan.setVisible(false);
            aniMan.stop();
            aniMan2.setVisible(true);
            aniMan2.play();
        }

        if (aniMan2.finishedAnimation()) {
            aniMan2.stop();

        }

    }
}

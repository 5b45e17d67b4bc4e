/*
 * One spike trap. addSpikes builds a hidden six-frame animation, and makeActive arms and shows it.
 * damage starts the animation, disarms the spike and remembers the zombie. update kills that
 * zombie and hides the spike once the animation has finished.
 */
package com.sytera.defences;

import com.sytera.animation.AVAnimator;
import com.sytera.enemies.Zombie;
import com.sytera.texturemanager.TextureManager;

import org.anddev.andengine.entity.scene.Scene;

public class Spike {

    AVAnimator aniMan;
    boolean active;
    int counter = 0;
    int damage;
    Zombie zomb;

    public Spike() {

    }

    public void addSpikes(Scene mScene, TextureManager tex, int x, int y) {
        aniMan = new AVAnimator(tex, "spike00", 30, 6);
        mScene.attachChild(aniMan);
        aniMan.setPosition(x, y);
        aniMan.stop();
        aniMan.setVisible(false);
    }

    public void makeActive() {

        // damage counts hits since arming; update only checks whether it is above zero.
        damage = 0;
        active = true;
        aniMan.gotoFrame(0);
        aniMan.stop();
        aniMan.setVisible(true);
    }

    public void makeInactive() {
        damage = 0;
        active = false;
        aniMan.gotoFrame(0);
        aniMan.stop();
        aniMan.setVisible(false);
    }

    public boolean getActive() {
        return active;
    }

    public void damage(Zombie zombie) {
        aniMan.play();
        active = false;
        damage++;
        zomb = zombie;
        System.out.println("DAMAGE THOSE ZOMBIES");
    }

    public void update(float pSecondsElapsed) {
        aniMan.update(pSecondsElapsed);

        // The kill waits until the animation ends, and zeroing damage makes it happen only once.
        if (aniMan.finishedAnimation()) {
            if (damage > 0) {
                aniMan.stop();
                aniMan.setVisible(false);
                damage = 0;
                zomb.kill();
            }
        }

    }
}

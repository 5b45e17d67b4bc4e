/*
 * Manages a pool of seven mines, each an animated mine paired with a blast-radius sprite at the
 * same index across aniMan, blasts and activeMines. addMines must run first, since it creates the
 * arrays, parks every mine off screen and keeps the zombie list and damage. flloyd then arms
 * Settings.mineAmount mines on distinct random cells of a 35-cell grid via makeActive, so that
 * amount must not exceed seven. hitTest detonates the first armed mine a zombie sprite touches and
 * passes its blast to blastHitTest. update hides detonated mines once their animation ends.
 */
package com.sytera.defences;

import com.sytera.animation.AVAnimator;
import com.sytera.enemies.Zombie;
import com.sytera.texturemanager.TextureManager;
import com.sytera.zombiedefense.Settings;
import com.sytera.zombiedefense.Sound;

import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class Mines {

    AVAnimator[] aniMan;
    Sprite[] blasts;
    boolean[] activeMines;
    int counter = 0;
    int damage;
    /**
     * Kept by reference, so blastHitTest sees zombies added to or removed from the caller's list
     * after addMines.
     */
    List<Zombie> zombie;

    public Mines() {

    }

    public void addMines(Scene mScene, TextureManager tex, int x, int y,
                         List<Zombie> zomb, int dmg) {

        damage = dmg;
        zombie = zomb;

        aniMan = new AVAnimator[7];
        blasts = new Sprite[7];
        activeMines = new boolean[7];

        for (int i = 0; i < 7; i++) {
            Sprite blastRadius = new Sprite(0, 0,
                    tex.getTextureRegion("mineblast"));
            blasts[i] = blastRadius;
            mScene.attachChild(blastRadius);
            blastRadius.setVisible(false);

            aniMan[i] = new AVAnimator(tex, "mine00", 30, 10);
            mScene.attachChild(aniMan[i]);
            aniMan[i].stop();
            // Starting at x 10000 keeps each mine out of view until makeActive moves it onto the
            // grid.
            aniMan[i].setPosition(10000, y * 55 - 190);

            blasts[i].setPosition(9960, y * 55 - 25);
        }

    }

    // Floyd's sampling: picks distinct random cells and places a mine on each
    public int[] flloyd() {
        // Mines are filled as indices 0 to M-1, so an M above seven would overrun the arrays.
        int M = Settings.mineAmount;
        int N = 35;// the number of cells

        int[] numbers = new int[M];
        boolean[] is_used = new boolean[N];// is_used[i]: cell i already taken
        int im = 0;// index of numbers array
        int mine = 0;

        // generates M distinct random numbers from 1 to N
        for (int in = N - M; in < N && im < M; in++) {
            // r falls in 0 to in; if it is taken, in itself is free because earlier rounds drew
            // only up to in - 1. With M of 3, the rounds use in 32, 33 and 34.
            int r = (int) (Math.random() * (Integer.MAX_VALUE)) % (in + 1);
            if (is_used[r])
                r = in;
            assert !is_used[r];
            numbers[im++] = r + 1;
            is_used[r] = true;

            int x;
            // Cells 1–7 map to x 200, 8–14 to 290, 15–21 to 380, 22–28 to 470, and the rest to
            // 560. The second argument is the cell mod 7. For example, cell 15 gives x 380 and y
            // 1, which places the mine at y −135.
            if (numbers[im - 1] < 8) {
                x = 200;
            } else if (numbers[im - 1] < 15) {
                x = 290;
            } else if (numbers[im - 1] < 22) {
                x = 380;
            } else if (numbers[im - 1] < 29) {
                x = 470;
            } else {
                x = 560;
            }

            makeActive(x, (numbers[im - 1] % 7), mine);
            mine++;
        }
        assert im == M;

        return numbers;

    }

    /**
     * The blast sits 40 left of and 165 below the mine, the difference between y * 55 - 25 and y *
     * 55 - 190.
     */
    public void makeActive(int x, int y, int mine) {
        aniMan[mine].setVisible(true);
        activeMines[mine] = true;
        aniMan[mine].gotoFrame(0);
        aniMan[mine].stop();
        aniMan[mine].setPosition(x, y * 55 - 190);

        blasts[mine].setPosition(x - 40, y * 55 - 25);
    }

    /**
     * The break detonates at most one mine per call, and clearing activeMines keeps that mine from
     * firing again.
     */
    public boolean hitTest(Sprite zombie) {
        boolean hit = false;
        for (int i = 0; i < Settings.mineAmount; i++) {
            if (activeMines[i]) {
                if (zombie.collidesWith(aniMan[i].getAnimationFrame(0))) {
                    aniMan[i].play();
                    Sound.playSound(20);
                    activeMines[i] = false;
                    hit = true;
                    blastHitTest(blasts[i]);
                    break;
                }
            }
        }

        return hit;
    }

    /**
     * Damages every overlapping zombie, so one blast can hit several.
     */
    public void blastHitTest(Sprite blast) {

        for (int i = 0; i < zombie.size(); i++) {
            if (blast.collidesWith(zombie.get(i).getZombie())) {

                // only zombies left of x = 800 take damage
                if (zombie.get(i).getZombie().getX() < 800) {
                    zombie.get(i).mineDamage(damage);
                }
            }
        }
    }

    public void update(float pSecondsElapsed) {

        // Animations advance only on every second call, each time by a single call's elapsed
        // seconds.
        if (counter % 2 == 0) {
            for (int i = 0; i < Settings.mineAmount; i++) {
                aniMan[i].update(pSecondsElapsed);
                if (aniMan[i].finishedAnimation()) {
                    if (!activeMines[i]) {
                        aniMan[i].stop();
                        aniMan[i].setVisible(false);
                    }
                }
            }

        }

        counter++;
    }

    /**
     * Covers all seven slots, not just mineAmount, so every mine is hidden and disarmed.
     */
    public void makeInactive() {
        for (int i = 0; i < 7; i++) {
            aniMan[i].setVisible(false);
            activeMines[i] = false;
            aniMan[i].gotoFrame(0);
            aniMan[i].stop();
        }
    }

    /**
     * Shows the first mineAmount mines again without rearming them or rewinding their frames.
     */
    public void reset() {
        for (int i = 0; i < Settings.mineAmount; i++) {
            aniMan[i].setVisible(true);
            aniMan[i].stop();
        }
    }
}

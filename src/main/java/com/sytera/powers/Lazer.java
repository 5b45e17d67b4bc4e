/*
 * Runs a charged beam power: it builds the beam, a target marker and a button for the equipped
 * tier, refills an eight-piece recharge ring on that button, and fires a beam that damages enemies
 * for a limited time. The owner calls addBeam once and then attachButton; update advances the ring
 * and any live beam each time it is called, and doIt shows the target marker once the button has
 * been pressed on a full ring. Pressing sets active, doIt turns on targeting, moveTarget stores
 * the aim point, and fire starts the beam and empties the ring. Settings.equippedLazer selects the
 * tier in every method, so it must not change between attachButton and removeButton.
 */
package com.sytera.powers;

import com.sytera.enemies.Gruber;
import com.sytera.enemies.Robot;
import com.sytera.enemies.Tank;
import com.sytera.enemies.Zombie;
import com.sytera.texturemanager.TextureManager;
import com.sytera.zombiedefense.PressButton;
import com.sytera.zombiedefense.Settings;
import com.sytera.zombiedefense.Sound;
import com.sytera.zombiedefense.VikingDefenderActivity;
import com.sytera.zombiedefense.Wulf;

import java.util.List;

import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Lazer {

    Sprite target, greyButton, lazer;
    Sprite[] circleArray;
    PressButton button, button2, button3;
    Sprite circleFull;
    /**
     * targeting means the marker is shown; active means the button was pressed on a full ring;
     * fired and exploded last only until update clears them; lazerFire is true while a beam is
     * live.
     */
    boolean targeting, fired, active, lazerFire;
    float targetX, targetY;
    List<Zombie> zombie;
    EnemyHitCheck hitCheck;
    Tank tank;
    /**
     * cooldown is in milliseconds and is only used to derive rotateSpeed; explodeTime is stamped
     * by explode.
     */
    long cooldown, explodeTime;
    int damage;
    /**
     * Wall-clock start of the current beam, which update compares against a 3000 ms life.
     */
    long lazerTime;
    boolean exploded;
    Gruber gruber;
    Wulf wulf;
    VikingDefenderActivity viki;

    Robot robot;
    /**
     * Degrees added to each moving ring piece per update; addBeam replaces this default.
     */
    float rotateSpeed = 0.5f;

    public Lazer() {
    }

    public void addBeam(Scene scene, TextureManager tex, List<Zombie> zomb,
                        Tank tanks, Robot robots, Gruber gruber, int damage, Wulf wlf, VikingDefenderActivity vik, TextureRegion lazar) {
        this.viki = vik;
        this.wulf = wlf;
        this.gruber = gruber;
        this.robot = robots;

        this.damage = damage;

        // Tiers 3, 2 and 1 each add twice their item amount to damage and cut 100 ms per item from
        // a base cooldown. For tier 1 with sunstoneAmount 5, damage rises by 10 and cooldown is
        // 28000 - 500 = 27500 ms, so rotateSpeed is 308 / (27.5 * 30), about 0.373 degrees per
        // update. A tier of 0 or below leaves cooldown unchanged.
        if (Settings.equippedLazer > 2) {
            this.damage += Settings.eyeofsunnaAmount * 2;
            cooldown = 34000 - (Settings.eyeofsunnaAmount * 100);
        } else if (Settings.equippedLazer > 1) {
            this.damage += Settings.inferoAmount * 2;
            cooldown = 31000 - (Settings.inferoAmount * 100);
        } else if (Settings.equippedLazer > 0) {
            this.damage += Settings.sunstoneAmount * 2;
            cooldown = 28000 - (Settings.sunstoneAmount * 100);
        }

        // degrees per frame (at 30 fps) so the recharge ring completes over the cooldown
        rotateSpeed = ((360f - 52f) / ((cooldown / 1000f) * 30f));

        tank = tanks;

        zombie = zomb;
        hitCheck = new EnemyHitCheck();
        target = new Sprite(1000, 1000, tex.getTextureRegion("target"));
        // The resting spot centres the marker on 500, 390, where the buttons sit; deactivate,
        // reset and fire all return it here.
        target.setPosition(500 - (target.getWidth() / 2), 390 - (target.getHeight() / 2));
        lazer = new Sprite(50, 230, lazar);
        scene.attachChild(lazer);
        lazer.setVisible(false);
        // The beam pivots about a point 43 px left of its sprite and scales from the middle of its
        // left edge, so it grows outward from that edge and thickens evenly about its axis.
        lazer.setRotationCenter(-43, 15);
        lazer.setScaleCenter(0, lazer.getHeight() / 2);

        button = new PressButton(500, 390, tex.getTextureRegion("lazerButton1")) {
            @Override
            public void onClick() {
                // Releasing the button cancels targeting and puts the marker back at its resting
                // spot.
                Lazer.this.deactivate();
            }

            @Override
            public void onPress() {
                // A press counts only once the ring is full, which update and finishRecharge
                // signal by showing circleFull.
                if (Lazer.this.circleFull.isVisible()) {
                    Lazer.this.setActive();
                }

            }

            @Override
            public void onSlide() {
            }
        };

        // Same handlers as the tier 1 button, with the tier 2 texture.
        button2 = new PressButton(500, 390, tex.getTextureRegion("lazerButton2")) {
            @Override
            public void onClick() {
                Lazer.this.deactivate();
            }

            @Override
            public void onPress() {
                if (Lazer.this.circleFull.isVisible()) {
                    Lazer.this.setActive();
                }

            }

            @Override
            public void onSlide() {
            }
        };

        // Same handlers again, with the tier 3 texture.
        button3 = new PressButton(500, 390, tex.getTextureRegion("lazerButton3")) {
            @Override
            public void onClick() {
                Lazer.this.deactivate();
            }

            @Override
            public void onPress() {
                if (Lazer.this.circleFull.isVisible()) {
                    Lazer.this.setActive();
                }

            }

            @Override
            public void onSlide() {
            }
        };

        greyButton = new Sprite(500, 390, tex.getTextureRegion("lazerButtonGrey"));

        // Each piece turns about a point 30.25 px below its origin, so rotating it sweeps it
        // around the button; piece 0 is never rotated by update and marks where the ring starts.
        circleArray = new Sprite[8];
        for (int i = 0; i < 8; i++) {
            circleArray[i] = new Sprite(40, 10, tex.getTextureRegion("circlePiece"));
            circleArray[i].setRotationCenter(0, 30.25f);
        }

        circleFull = new Sprite(8, 8, tex.getTextureRegion("circleFull"));
        circleFull.setVisible(false);

        target.setVisible(false);
        scene.attachChild(target);

    }

    /**
     * Attaches only the button for the current tier, registers it for touch and parents the ring
     * and full circle to it. With no beam equipped the grey button is shown with no touch area, so
     * no press can reach setActive.
     */
    public void attachButton(Scene scene) {
        if (Settings.equippedLazer > 2) {
            scene.attachChild(button3);
            scene.registerTouchArea(button3);
            for (int i = 0; i < 8; i++) {
                button3.attachChild(circleArray[i]);
            }
            button3.attachChild(circleFull);
        } else if (Settings.equippedLazer > 1) {
            scene.attachChild(button2);
            scene.registerTouchArea(button2);
            for (int i = 0; i < 8; i++) {
                button2.attachChild(circleArray[i]);
            }
            button2.attachChild(circleFull);
        } else if (Settings.equippedLazer > 0) {
            scene.attachChild(button);
            scene.registerTouchArea(button);
            for (int i = 0; i < 8; i++) {
                button.attachChild(circleArray[i]);
            }
            button.attachChild(circleFull);
        } else {
            scene.attachChild(greyButton);
        }
    }

    /**
     * Mirrors attachButton with the same tier test, clearing the ring first so a later attach
     * starts empty; Settings.equippedLazer must still hold the value used when attaching, or a
     * different button is detached.
     */
    public void removeButton(Scene scene) {
        if (Settings.equippedLazer > 2) {
            for (int i = 0; i < 8; i++) {
                circleArray[i].setRotation(0);
            }
            circleFull.setVisible(false);
            scene.detachChild(button3);
            scene.unregisterTouchArea(button3);
            for (int i = 0; i < 8; i++) {
                button3.detachChild(circleArray[i]);
            }
            button3.detachChild(circleFull);
        } else if (Settings.equippedLazer > 1) {
            for (int i = 0; i < 8; i++) {
                circleArray[i].setRotation(0);
            }
            circleFull.setVisible(false);
            scene.detachChild(button2);
            scene.unregisterTouchArea(button2);
            for (int i = 0; i < 8; i++) {
                button2.detachChild(circleArray[i]);
            }
            button2.detachChild(circleFull);
        } else if (Settings.equippedLazer > 0) {
            for (int i = 0; i < 8; i++) {
                circleArray[i].setRotation(0);
            }
            circleFull.setVisible(false);
            scene.detachChild(button);
            scene.unregisterTouchArea(button);
            for (int i = 0; i < 8; i++) {
                button.detachChild(circleArray[i]);
            }
            button.detachChild(circleFull);
        } else {
            scene.detachChild(greyButton);
        }


    }

    public void reset() {
        // Gun types 5 to 8 end the beam through the activity's stopLazer; other types hide and
        // then reshow wulf.
        if (Settings.gunType == 5 || Settings.gunType == 6 || Settings.gunType == 7 || Settings.gunType == 8) {
            wulf.makeInvisible();
            viki.stopLazer();
        } else {
            wulf.makeInvisible();
            wulf.makeVisible();
        }

        active = false;
        targeting = false;
        target.setVisible(false);
        target.setPosition(500 - (target.getWidth() / 2), 390 - (target.getHeight() / 2));
        button.setColor(1, 1, 1);
        Sound.stopSound(11);
        lazerFire = false;
        lazer.setVisible(false);

        for (int i = 0; i < 8; i++) {
            circleArray[i].setRotation(0);
        }
        circleFull.setVisible(false);
    }

    public boolean lazarFiring() {
        return lazerFire;
    }

    public void doIt() {

        // fired and exploded hold only until the next update clears them, so this skips at most
        // the calls made in between.
        if (!fired && !exploded) {
            if (active) {
                activate();
            }
        }
    }

    public void setGunRotation(float x, float y) {
        // Eases from the current rotation to the new angle over 0.3 s; older modifiers are cleared
        // first so two rotations don't run at once.
        RotationModifier rotate = new RotationModifier(0.3f, lazer.getRotation(), (float) angle(x, y, 0, lazer.getY()));
        lazer.clearEntityModifiers();
        lazer.registerEntityModifier(rotate);


    }

    public void setGunMoveRotation(float x, float y) {
        // Clears any running easing, which would otherwise overwrite this immediate rotation on
        // its next step.
        lazer.clearEntityModifiers();
        lazer.setRotation((float) angle(x, y, 0, lazer.getY()));
    }

    /**
     * Degrees from the start point to X, Y via atan2; for example angle(100, 330, 0, 230) is
     * atan2(100, 100), which is 45.
     */
    public double angle(float X, float Y, float startX, float startY) {
        double angle = Math.atan2(Y - startY, X - startX);
        return Math.toDegrees(angle);
    }

    public void setActive() {
        active = true;
    }

    public boolean getTargeting() {
        return targeting;
    }

    /**
     * Stores the centre point that fire aims at, while the marker itself is placed by its top-left
     * corner.
     */
    public void moveTarget(float x, float y) {
        target.setPosition(x - (target.getWidth() / 2), y - (target.getHeight() / 2));
        targetY = y;
        targetX = x;
    }

    public boolean active() {
        return active;
    }

    public void activate() {

        target.setVisible(true);
        targeting = true;
    }

    public void deactivate() {
        active = false;
        targeting = false;
        target.setVisible(false);
        target.setPosition(500 - (target.getWidth() / 2), 390 - (target.getHeight() / 2));
        button.setColor(1, 1, 1);
    }

    /**
     * Fills the ring in seven 44-degree stages: pieces 1 to 7 turn together until piece 1 passes
     * 44, then pieces 2 to 7 until piece 2 passes 88, and so on up to 308, the 360 - 52 used for
     * rotateSpeed. Each piece therefore stops about 44 degrees after the one before it. After the
     * last stage circleFull is shown and sound 28 plays once; the visibility check keeps the sound
     * from repeating.
     */
    public void update() {
        if (circleArray[1].getRotation() <= 44f) {
            for (int i = 1; i < 8; i++) {
                circleArray[i].setRotation(circleArray[i].getRotation() + rotateSpeed);
            }
        } else if (circleArray[2].getRotation() <= 88f) {
            for (int i = 2; i < 8; i++) {
                circleArray[i].setRotation(circleArray[i].getRotation() + rotateSpeed);
            }
        } else if (circleArray[3].getRotation() <= 132f) {
            for (int i = 3; i < 8; i++) {
                circleArray[i].setRotation(circleArray[i].getRotation() + rotateSpeed);
            }
        } else if (circleArray[4].getRotation() <= 176f) {
            for (int i = 4; i < 8; i++) {
                circleArray[i].setRotation(circleArray[i].getRotation() + rotateSpeed);
            }
        } else if (circleArray[5].getRotation() <= 220f) {
            for (int i = 5; i < 8; i++) {
                circleArray[i].setRotation(circleArray[i].getRotation() + rotateSpeed);
            }
        } else if (circleArray[6].getRotation() <= 264f) {
            for (int i = 6; i < 8; i++) {
                circleArray[i].setRotation(circleArray[i].getRotation() + rotateSpeed);
            }
        } else if (circleArray[7].getRotation() <= 308f) {
            for (int i = 7; i < 8; i++) {
                circleArray[i].setRotation(circleArray[i].getRotation() + rotateSpeed);
            }
        } else if (!circleFull.isVisible() && Settings.equippedLazer > 0) {
            circleFull.setVisible(true);
            Sound.playSound(28);

        }


        // Clearing these on every update lets doIt act again from the next call.
        fired = false;
        exploded = false;

        // A beam lives 3000 ms from lazerTime. Both widths go back to 0 so the next beam grows
        // from nothing.
        if (System.currentTimeMillis() - lazerTime > 3000 && lazerFire) {
            lazerFire = false;
            lazer.setVisible(false);
            Sound.stopSound(11);
            lazer.setWidth(0);
            lazer.getTextureRegion().setWidth(0);

            if (Settings.gunType == 5 || Settings.gunType == 6 || Settings.gunType == 7 || Settings.gunType == 8) {
                wulf.makeInvisible();
                viki.stopLazer();
            } else {
                wulf.makeInvisible();
                wulf.makeVisible();
            }

        } else if (lazerFire) {
            // While the beam is live, enemies are tested against it on every update, not once per
            // shot.
            hitCheck.lazerHitCheck(lazer, zombie, tank, robot, gruber, damage);
            // Width grows by 100 per update, with the texture region width kept in step, so from 0
            // it reaches 1000 in ten updates and then stops growing. Thickness is 1 or 2.5 for
            // tiers 1 and 2; any other tier gets 4.
            if (lazer.getWidth() < 1000) {
                lazer.getTextureRegion().setWidth(lazer.getTextureRegion().getWidth() + 100);
                lazer.setWidth(lazer.getWidth() + 100);
                if (Settings.equippedLazer == 1) {
                    lazer.setScaleY(1);
                } else if (Settings.equippedLazer == 2) {
                    lazer.setScaleY(2.5f);
                } else {
                    lazer.setScaleY(4);
                }
            }
        }
    }

    public void stopBeam() {
        // The current time minus 0 always exceeds 3000, so the next update ends a live beam.
        lazerTime = 0;
    }

    public void finishRecharge() {
        // Each piece is set one degree past its stage limit, so update skips every stage; because
        // circleFull is already visible here, update will not play the full sound.
        circleArray[1].setRotation(45f);
        circleArray[2].setRotation(89f);
        circleArray[3].setRotation(133f);
        circleArray[4].setRotation(177f);
        circleArray[5].setRotation(221f);
        circleArray[6].setRotation(265f);
        circleArray[7].setRotation(309f);
        circleFull.setVisible(true);


    }

    /**
     * Only marks the power as exploded, which blocks doIt until the next update, and stamps
     * explodeTime.
     */
    public void explode() {
        ScaleModifier scaleOut = new ScaleModifier(0.3f, 0.1f, 1.5f);
        exploded = true;
        explodeTime = System.currentTimeMillis();
    }

    /**
     * Counts a use, calls wulf.showLazer, starts looped sound 11 and aims the beam at the stored
     * target. It then stamps lazerTime for update's 3000 ms timer, clears targeting and empties
     * the ring so the recharge starts over.
     */
    public void fire() {
        hitCheck.startLazer();
        Settings.lazerUsed++;
        wulf.showLazer();

        // Gun types 5 to 8 also start the activity's beam handling, matching the stopLazer calls
        // in reset and update.
        if (Settings.gunType == 5 || Settings.gunType == 6 || Settings.gunType == 7 || Settings.gunType == 8) {

            viki.startLazer();
        }


        lazerFire = true;
        lazer.setVisible(true);
        Sound.playLoopedSound(11);

        // This aims at the stored targetX/targetY centre as seen from x = 0 at the beam's y.
        lazer.setRotation((float) angle(targetX, targetY, 0, lazer.getY()));

        lazerTime = System.currentTimeMillis();

        active = false;
        target.setVisible(false);
        target.setPosition(500 - (target.getWidth() / 2), 390 - (target.getHeight() / 2));
        button.setColor(1, 1, 1);
        fired = true;
        targeting = false;

        for (int i = 0; i < 8; i++) {
            circleArray[i].setRotation(0);
        }
        circleFull.setVisible(false);

    }

}

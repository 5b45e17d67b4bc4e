/*
 * Drives an in-game tutorial overlay built from one info box with changeable text, a pointer
 * sprite and a target sprite. addTutorial creates all three and stores the scene, so it must run
 * before any other method. Each attach method reuses those same sprites: it moves the box,
 * rewrites its text, places and rotates the pointer, attaches everything to the scene and turns on
 * one of two animation flags. update, called repeatedly, animates the pointer according to those
 * flags. detachTutorial removes the sprites and clears the flags so the next tutorial starts from
 * a still state.
 */
package tutorials;

import com.sytera.texturemanager.TextureManager;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;

public class Tutorial {
    Scene scene;

    /**
     * moveFinger makes update slide the pointer and target along a loop, and pressFinger makes
     * update pulse the pointer's scale. Only attachPowerTutorial sets moveFinger, and only
     * detachTutorial clears either flag.
     */
    boolean moveFinger, pressFinger;

    Sprite finger;
    Sprite infoBox;
    Sprite pointer;
    Sprite target;

    ChangeableText infoText;

    public void addTutorial(TextureManager tm, Font f, Scene s) {
        infoBox = new Sprite(0, 0, tm.getTextureRegion("infobox"));

        // The last argument reserves room for up to 300 characters, so every later setText must
        // stay within that length; each attach method replaces the placeholder text.
        infoText = new ChangeableText(10, 85, f, "HAIII", 300);
        infoBox.attachChild(infoText);

        pointer = new Sprite(0, 0, tm.getTextureRegion("pointer"));
        target = new Sprite(-30, 60, tm.getTextureRegion("target"));

        // The target stays hidden unless attachPowerTutorial shows it, and detachTutorial hides it
        // again, so the other tutorials attach it invisibly.
        target.setVisible(false);

        scene = s;
        // Scaling around the pointer's centre lets the pulse in update shrink it in place instead
        // of toward its top-left corner.
        pointer.setScaleCenter(pointer.getWidth() / 2, pointer.getHeight() / 2);
        pointer.setScale(1f);
    }

    public void attachAttackTutorial() {
        try {
            infoBox.setPosition(20, 80);
            infoText.setText("Touch the screen to fire\n" +
                    "slide your finger to auto-fire.\n" +
                    "try it now!");

            scene.attachChild(infoBox);

            pointer.setRotation(180);
            pointer.setPosition(680, 280);
            scene.attachChild(pointer);
            scene.attachChild(target);

            // Resetting the scale restarts the pulse from full size, since detachTutorial leaves
            // the scale wherever the last pulse stopped.
            pointer.setScale(1f);

            pressFinger = true;
        } catch (Exception e) {
        }
    }

    public void attachPowerTutorial() {
        try {
            // This tutorial drags the pointer instead of pulsing it, so only moveFinger is set
            // here.
            moveFinger = true;

            infoBox.setPosition(20, 80);
            infoText.setText("Drag a power on to the screen to use it.\n" +
                    "try it now!\n\n" +
                    "unlock more powers in the shop.");

            scene.attachChild(infoBox);

            pointer.setRotation(230);
            pointer.setPosition(700, 380);
            // The target starts at 30 less x and 10 less y than the pointer, and update moves both
            // by the same steps, so that offset is kept.
            target.setPosition(670, 370);
            scene.attachChild(target);
            scene.attachChild(pointer);
            target.setVisible(true);

            pointer.setScale(1f);
        } catch (Exception e) {
        }
    }

    public void attachBerserkTutorial() {
        try {
            infoBox.setPosition(200, 80);
            infoText.setText("Tap the finger to activate berserk.\n" +
                    "it temporarily increases\n" +
                    "fire speed and damage.\n" +
                    "try it now!");

            scene.attachChild(infoBox);

            pointer.setRotation(0);
            pointer.setPosition(30, 270);
            scene.attachChild(pointer);
            scene.attachChild(target);

            pointer.setScale(1f);

            pressFinger = true;
        } catch (Exception e) {
        }
    }

    public void attachRechargeBerserkTutorial() {
        try {
            infoBox.setPosition(200, 80);
            infoText.setText("you can spend gems to instantly\n" +
                    "recharge berserk and your powers.\n\n" +
                    "do it now!");

            scene.attachChild(infoBox);

            pointer.setRotation(0);
            pointer.setPosition(30, 270);
            scene.attachChild(pointer);
            scene.attachChild(target);

            pointer.setScale(1f);

            pressFinger = true;
        } catch (Exception e) {
        }
    }

    public void attachWeaponTutorial() {
        try {
            infoBox.setPosition(200, 80);
            infoText.setText("use your coins to purchase and\n" +
                    "upgrade your weapons.\n\npress the finger to view the weapons.");

            scene.attachChild(infoBox);

            pointer.setRotation(180);
            pointer.setPosition(30, 70);
            scene.attachChild(pointer);
            scene.attachChild(target);

            pointer.setScale(1f);

            pressFinger = true;
        } catch (Exception e) {
        }
    }

    public void attachEquipTutorial(int arrowLocation) {
        try {
            infoBox.setPosition(200, 80);
            infoText.setText("You purchased a new power!\n" +
                    "press the finger to choose it and equip it.");

            scene.attachChild(infoBox);

            pointer.setRotation(180);
            // Slots are 70 apart starting at x 100, so an arrowLocation of 2 places the pointer at
            // x 240.
            pointer.setPosition((arrowLocation * 70) + 100, 30);
            scene.attachChild(pointer);
            scene.attachChild(target);

            pointer.setScale(1f);

            pressFinger = true;
        } catch (Exception e) {
        }
    }

    public void attachUpgradeTutorial() {
        try {
            infoBox.setPosition(0, 80);
            infoText.setText("Press the finger to upgrade\n" +
                    "your weapon\n\n" +
                    "try it now!");

            scene.attachChild(infoBox);

            pointer.setRotation(180);
            pointer.setPosition(570, 345);
            pointer.setVisible(true);
            scene.attachChild(pointer);
            scene.attachChild(target);

            pointer.setScale(1f);

            pressFinger = true;
        } catch (Exception e) {
        }
    }

    /**
     * Clearing both flags stops update from moving or pulsing the pointer once it is off the
     * scene.
     */
    public void detachTutorial() {
        scene.detachChild(infoBox);
        scene.detachChild(pointer);
        scene.detachChild(target);
        target.setVisible(false);

        moveFinger = false;
        pressFinger = false;
    }

    public void update() {
        if (moveFinger) {
            // The finger moves 1 left and 2 up per frame. From y 380 it passes below 230 after 76
            // frames (380 - 152 = 228), then jumps back to the start set by attachPowerTutorial.
            if (pointer.getY() < 230) {
                pointer.setPosition(700, 380);
                target.setPosition(670, 370);
            } else {
                pointer.setPosition(pointer.getX() - 1, pointer.getY() - 2);
                target.setPosition(target.getX() - 1, target.getY() - 2);
            }
        }

        if (pressFinger) {
            // Each call shrinks the pointer by 0.005, so starting from 1 it falls below 0.8 after
            // about 40 calls and then snaps back to full size, giving a repeating press motion.
            if (pointer.getScaleX() < 0.8f) {
                pointer.setScale(1f);
            } else {
                pointer.setScale(pointer.getScaleX() - 0.005f);
            }

        }
    }
}

/*
 * Plays a flip-book animation in which every frame is a child sprite of this entity. The
 * constructors and stepping methods keep exactly one frame visible at a time. Frames are built
 * either from a base name with a two-digit suffix or from an explicit list of region names. The
 * caller drives timing by passing elapsed time to update, which play and stop turn on and off,
 * while gotoFrame jumps straight to a frame.
 */
package com.sytera.animation;

import com.sytera.sprite.AVSprite;
import com.sytera.texturemanager.TextureManager;

import org.anddev.andengine.entity.Entity;

public class AVAnimator extends Entity {

    private AVSprite[] sprites;
    private int currentFrame;
    private float sinceLastFrame = 0;
    private int fps;

    public AVAnimator(TextureManager texture, String name, int fps, int amount) {
        // Suffixes are one-based and zero-padded below ten, so an amount of 12 looks up name01 to
        // name09 and then name10 to name12. An amount of zero fails at the later sprites[0]
        // access.
        sprites = new AVSprite[amount];
        for (int i = 0; i < amount; i++) {
            if (i < 9) {
                sprites[i] = new AVSprite(0, 0, texture.getTextureRegion(name + "0" + (i + 1)));
                sprites[i].setCullingEnabled(true);
            } else {
                sprites[i] = new AVSprite(0, 0, texture.getTextureRegion(name + (i + 1)));
                sprites[i].setCullingEnabled(true);
            }
            attachChild(sprites[i]);
            sprites[i].setVisible(false);
        }

        this.fps = fps;
        currentFrame = 0;
        sprites[currentFrame].setVisible(true);
    }

    public AVAnimator(TextureManager texture, String[] images, int fps) {
        sprites = new AVSprite[images.length];
        for (int i = 0; i < images.length; i++) {
            sprites[i] = new AVSprite(0, 0, texture.getTextureRegion(images[i]));
            attachChild(sprites[i]);
            sprites[i].setCullingEnabled(true);
            sprites[i].setVisible(false);
        }
        this.fps = fps;
        currentFrame = 0;
        sprites[currentFrame].setVisible(true);
    }

    public int getNumFrames() {
        return sprites.length;
    }

    public boolean finishedAnimation() {
        // True only while the last frame shows; update wraps from it back to frame 0.
        return currentFrame + 1 == sprites.length;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public void gotoFrame(int f) {
        sprites[currentFrame].setVisible(false);

        // Out-of-range targets are clamped: 20 on 8 frames shows frame 7, and any negative value
        // shows frame 0.
        if (f >= sprites.length) f = sprites.length - 1;

        if (f < 0) currentFrame = 0;
        else currentFrame = f;

        sprites[currentFrame].setVisible(true);
    }

    public AVSprite getAnimationFrame(int frame) {
        return sprites[frame];
    }

    public void update(float timeElapsed) {
        if (state == State.PLAY) {
            sinceLastFrame += timeElapsed;

            // The remainder carries over rather than resetting. At 10 fps, a 0.25 s call advances
            // one frame and leaves 0.15, so the next call advances again. At most one frame moves
            // per call.
            if (sinceLastFrame > 1f / fps) {
                sprites[currentFrame].setVisible(false);

                sinceLastFrame -= 1f / fps;
                currentFrame = (currentFrame + 1) % sprites.length;

                sprites[currentFrame].setVisible(true);
            }
        }
    }

    public void stop() {
        // Only halts stepping in update; the current frame stays visible.
        state = State.STOP;
    }

    public void setInvisible() {
        // Hides every frame without moving currentFrame, so a later update or gotoFrame makes one
        // visible again.
        for (int i = 0; i < sprites.length; i++) {
            sprites[i].setVisible(false);
        }
    }

    private State state = State.PLAY;

    private enum State {PLAY, STOP}

    public void play() {
        state = State.PLAY;
    }
}

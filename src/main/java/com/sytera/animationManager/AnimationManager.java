/*
 * Keeps a list of frame animations, each a parent entity whose children are one sprite per frame,
 * with a frame counter and a started flag at the same index in parallel lists. addAnimation builds
 * and registers an animation that starts hidden and stopped. startAnimation marks it running, and
 * each call to Update steps every running animation by showing the next child and hiding the
 * previous one. The parent's user data string "true" or "false" is the running flag, and child 1's
 * user data holds the looping setting. Animations are addressed by list index.
 */
package com.sytera.animationManager;

import com.sytera.screens.Sprite2;
import com.sytera.texturemanager.TextureManager2;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.batch.SpriteGroup;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class AnimationManager {

    /**
     * The three lists must stay aligned index by index; addAnimation inserts into all three at the
     * same position.
     */
    ArrayList<Entity> animationArray = new ArrayList<Entity>();
    ArrayList<Integer> countArray = new ArrayList<Integer>();
    ArrayList<Boolean> startedArray = new ArrayList<Boolean>();

    int counter = 0;


    public Entity addAnimation(TextureManager2 texture, int frameNumber, String spritename, int startFrame, float x, float y, int frameDuration, boolean looping, int position) {

        return addAnimation(texture, frameNumber, spritename, startFrame, x, y, frameDuration, looping, position, false, false);


    }

    public Entity addAnimation(boolean reverse, TextureManager2 texture, int frameNumber, String spritename, int startFrame, float x, float y, int frameDuration, boolean looping, int position, boolean rotateMod) {

        return addAnimation(texture, frameNumber, spritename, startFrame, x, y, frameDuration, looping, position, rotateMod, reverse);


    }

    public Entity addAnimation(TextureManager2 texture, int frameNumber, String spritename, int startFrame, float x, float y, int frameDuration, boolean looping, int position, boolean rotateMod, boolean reverse) {

        SpriteGroup group = new SpriteGroup(texture.getTexture(), frameNumber);
        org.anddev.andengine.entity.Entity entity = group;
        // With rotateMod set, the sprites go on this plain entity instead of the sprite group, and
        // this entity is the one stored and returned.
        org.anddev.andengine.entity.Entity rotateModEntity = new org.anddev.andengine.entity.Entity();

        if (reverse == false) {
            // Forward order loads frameNumber frames from startFrame upward, zero-padding suffixes
            // below ten: startFrame 1 and frameNumber 3 give name01, name02 and name03 as children
            // 0 to 2.
            for (int i = startFrame; i < frameNumber + startFrame; i++) {

                if (i < 10) {
                    final TextureRegion region = texture.getTextureRegion(spritename + "0" + i);


                    // The position is (x, y) minus the region's trim offset, with y lowered by a
                    // further 230.
                    Sprite2 sprite = new Sprite2(x - texture.getTrim(spritename + "0" + i).x, y - texture.getTrim(spritename + "0" + i).y - 230, region);
                    sprite.setCullingEnabled(true);

                    if (rotateMod == false) {
                        group.attachChild(sprite);
                    } else {
                        rotateModEntity.attachChild(sprite);
                    }

                    // The startFrame child carries frameDuration as user data and every other
                    // child carries the looping flag. Update reads that flag from child 1, so an
                    // animation needs at least two frames.
                    if (i == startFrame) {
                        sprite.setUserData(frameDuration);
                        sprite.setVisible(false);
                    } else {
                        sprite.setUserData(looping);
                        sprite.setVisible(false);
                    }
                } else {

                    final TextureRegion region = texture.getTextureRegion(spritename + i);


                    Sprite2 sprite = new Sprite2(x - texture.getTrim(spritename + i).x, y - texture.getTrim(spritename + i).y - 230, region);
                    sprite.setCullingEnabled(true);

                    if (rotateMod == false) {
                        group.attachChild(sprite);
                    } else {
                        rotateModEntity.attachChild(sprite);
                    }

                    if (i == startFrame) {
                        sprite.setUserData(frameDuration);

                        sprite.setVisible(false);
                    } else {
                        sprite.setUserData(looping);
                        sprite.setVisible(false);
                    }
                }
            }
        } else {


            // Reverse order runs from frameNumber down to startFrame inclusive: startFrame 1 and
            // frameNumber 3 give name03, name02 and name01 as children 0 to 2, which puts the
            // frameDuration sprite last.
            for (int i = frameNumber; i >= startFrame; i--) {

                if (i < 10) {
                    final TextureRegion region = texture.getTextureRegion(spritename + "0" + i);


                    Sprite2 sprite = new Sprite2(x - texture.getTrim(spritename + "0" + i).x, y - texture.getTrim(spritename + "0" + i).y - 230, region);
                    sprite.setCullingEnabled(true);

                    if (rotateMod == false) {
                        group.attachChild(sprite);
                    } else {
                        rotateModEntity.attachChild(sprite);
                    }

                    if (i == startFrame) {
                        sprite.setUserData(frameDuration);
                        sprite.setVisible(false);
                    } else {
                        sprite.setUserData(looping);
                        sprite.setVisible(false);
                    }
                } else {

                    final TextureRegion region = texture.getTextureRegion(spritename + i);


                    Sprite2 sprite = new Sprite2(x - texture.getTrim(spritename + i).x, y - texture.getTrim(spritename + i).y - 230, region);
                    sprite.setCullingEnabled(true);

                    if (rotateMod == false) {
                        group.attachChild(sprite);
                    } else {
                        rotateModEntity.attachChild(sprite);
                    }

                    if (i == startFrame) {
                        sprite.setUserData(frameDuration);

                        sprite.setVisible(false);
                    } else {
                        sprite.setUserData(looping);
                        sprite.setVisible(false);
                    }
                }


            }
        }

        // Both parents start stopped; Update and finishedAnimation compare this string with "true"
        // and "false".
        group.setUserData("false");
        rotateModEntity.setUserData("false");

        // A position of -1 appends. Any other value inserts at that index and shifts every later
        // animation up by one, which changes the indices callers hold for them.
        if (position == -1) {
            if (rotateMod == false) {
                animationArray.add(entity);
            } else {
                animationArray.add(rotateModEntity);
            }
            // The counter starts at startFrame, so with startFrame 1 the first child shown is
            // child 1.
            countArray.add(startFrame);
            startedArray.add(false);
        } else {
            if (rotateMod == false) {
                animationArray.add(position, entity);
            } else {
                animationArray.add(position, rotateModEntity);
            }
            countArray.add(position, startFrame);
            startedArray.add(position, false);
        }

        group.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        if (rotateMod == false) {
            return entity;
        } else {
            return rotateModEntity;
        }

    }

    public Entity getAnimation(int position) {
        if (animationArray.get(position) != null) {
            return animationArray.get(position);
        }
        return null;
    }

    public void startAnimation(int pos) {

        // Shows the child at the current counter without resetting it, so after a stop the
        // animation resumes where it left off. The started flag is set again by Update after its
        // first step.
        animationArray.get(pos).setUserData("true");
        startedArray.set(pos, false);
        animationArray.get(pos).setVisible(true);
        animationArray.get(pos).getChild(countArray.get(pos) % animationArray.get(pos).getChildCount()).setVisible(true);

    }

    public void stopAnimation(int pos) {
        // Hides every child and the parent but keeps the counter; clearing the running flag makes
        // Update skip this animation and finishedAnimation report true.
        for (int i = 0; i < animationArray.get(pos).getChildCount(); i++) {
            animationArray.get(pos).getChild(i).setVisible(false);
        }
        animationArray.get(pos).setVisible(false);
        animationArray.get(pos).setUserData("false");

    }

    public void resetAnimation(int pos) {


    }

    public boolean finishedAnimation(int pos) {
        // True whenever the animation is not running: it was never started, it was stopped, or it
        // is non-looping and has shown its last child.
        if (animationArray.get(pos).getUserData().toString().equals("false")) {
            return true;
        }

        return false;

    }

    /**
     * Shows a frame without starting the animation, so Update neither steps nor hides it.
     */
    public void makeVisible(int pos, int frame) {
        animationArray.get(pos).setVisible(true);
        animationArray.get(pos).getChild(frame).setVisible(true);
    }

    public void Update() {

        // Steps happen only on even values of counter, so animations advance once per two calls.
        if (counter % 2 == 0) {


            for (int i = 0; i < animationArray.size(); i++) {
                if (animationArray.get(i) != null) {


                    if (animationArray.get(i).getUserData().toString().equals("true")) {


                        // Shows child count mod n, hides the child before it, then advances the
                        // counter. With 5 children and count 3, child 3 appears, child 2 hides and
                        // count becomes 4.
                        animationArray.get(i).getChild(countArray.get(i) % animationArray.get(i).getChildCount()).setVisible(true);
                        animationArray.get(i).getChild((countArray.get(i) - 1) % animationArray.get(i).getChildCount()).setVisible(false);
                        countArray.set(i, countArray.get(i) + 1);

                        startedArray.set(i, true);


                    }


                    if (animationArray.get(i).getUserData().toString().equals("true")) {
                        // Non-looping animations stop once the last child has been shown. That frame
                        // stays visible, and the count is set to the child count, so a restart shows
                        // child 0 and hides that last frame.
                        if (animationArray.get(i).getChild(1).getUserData().toString().equals("false")) {


                            // The counter has already advanced, so a multiple of n means child n-1
                            // was just shown; with 5 children this happens when count reaches 5.
                            if (countArray.get(i) % animationArray.get(i).getChildCount() == 0) {
                                animationArray.get(i).setUserData("false");
                                countArray.set(i, animationArray.get(i).getChildCount());
                            }


                        }
                    }


                }
            }


        }

        counter++;
    }

    public void flipAnimation(int pos, int degrees) {
        for (int i = 0; i < animationArray.get(pos).getChildCount(); i++) {
            // setRotation replaces each child's rotation rather than adding to it, so two calls
            // with 180 leave 180.
            animationArray.get(pos).getChild(i).setRotation(degrees);
        }


    }

    public int getAnimationFrame(int pos) {
        // After an Update step the counter already points at the next child to show, so this
        // returns that index and not the visible one.
        return countArray.get(pos) % animationArray.get(pos).getChildCount();

    }

    public ArrayList<org.anddev.andengine.entity.Entity> getAll() {
        // Returns the manager's own list, so changes made through it must keep the counter and
        // started lists aligned.
        return animationArray;
    }

    public Sprite getAnimationImage(int pos, int frame) {
        return (Sprite) animationArray.get(pos).getChild(frame);
    }
}

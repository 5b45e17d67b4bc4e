/*
 * Sprite whose rotation turns it about the vertical Y axis instead of the screen Z axis, with
 * culling switched off while it draws.
 */
package com.sytera.screens;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;

public class Sprite2 extends Sprite {

	public Sprite2(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);

	}

	// rotates around the Y axis, so culling is off while drawing
	@Override
	protected void applyRotation(final GL10 pGL) {
		GLHelper.disableCulling(pGL);
		final float rotation = this.mRotation;
		if (rotation != 0) {
			final float rotationCenterX = this.mRotationCenterX;
			final float rotationCenterY = this.mRotationCenterY;
			// Translating to the rotation center, rotating, then translating back makes the turn
			// pivot on that center rather than on the sprite origin.
			pGL.glTranslatef(rotationCenterX, rotationCenterY, 0);
			pGL.glRotatef(rotation, 0, 1, 0);
			pGL.glTranslatef(-rotationCenterX, -rotationCenterY, 0);
		}
	}

	@Override
	protected void drawVertices(final GL10 pGL, final Camera pCamera) {
		super.drawVertices(pGL, pCamera);
		// Restores culling once this sprite is drawn, so later entities are culled as usual.
		GLHelper.enableCulling(pGL);
	}
}

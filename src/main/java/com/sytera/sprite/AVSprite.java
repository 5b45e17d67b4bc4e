/*
 * An AndEngine Sprite built from a position and texture region; it adds nothing to Sprite.
 */
package com.sytera.sprite;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class AVSprite extends Sprite {

	public AVSprite(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}
}

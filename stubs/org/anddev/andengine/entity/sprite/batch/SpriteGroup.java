// Plain stand-in for the engine's sprite batch: here only a container entity.
package org.anddev.andengine.entity.sprite.batch;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.Texture;

public class SpriteGroup extends Entity {
	public SpriteGroup(Texture pTexture, int pCapacity) {
	}

	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
	}
}

// Plain stand-in for the engine's region factory.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * The buffer-managed flag is ignored here, unlike AndEngine.
 */
public class TextureRegionFactory {
	public static TextureRegion extractFromTexture(BitmapTextureAtlas pTexture, int pX, int pY, int pWidth, int pHeight, boolean pTextureRegionBufferManaged) {
		return new TextureRegion(pTexture, pX, pY, pWidth, pHeight);
	}
}

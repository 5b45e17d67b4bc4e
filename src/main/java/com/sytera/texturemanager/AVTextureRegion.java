/*
 * A TextureRegion that also carries two trim offsets, which TextureManager reads from frameX and
 * frameY. They are set once by the constructor and only read afterwards.
 */
package com.sytera.texturemanager;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class AVTextureRegion extends TextureRegion {

	private int trimX = 0;
	private int trimY = 0;

	public AVTextureRegion(ITexture pTexture, int pTexturePositionX,
			int pTexturePositionY, int pWidth, int pHeight, int tX, int tY) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		trimX = tX;
		trimY = tY;
	}

	public int getTrimX() {
		return trimX;
	}

	public int getTrimY() {
		return trimY;
	}
}

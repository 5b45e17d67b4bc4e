// Plain stand-in for the engine's textured sprite: a rectangle that keeps its texture region.
package org.anddev.andengine.entity.sprite;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class Sprite extends Rectangle {
	private final TextureRegion mTextureRegion;

	/** Size = the region's size now. */
	public Sprite(float pX, float pY, TextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion);
	}

	public Sprite(float pX, float pY, TextureRegion pTextureRegion, RectangleVertexBuffer pVertexBuffer) {
		this(pX, pY, pTextureRegion);
	}

	public Sprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight);
		mTextureRegion = pTextureRegion;
	}

	public Sprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, RectangleVertexBuffer pVertexBuffer) {
		this(pX, pY, pWidth, pHeight, pTextureRegion);
	}

	public TextureRegion getTextureRegion() {
		return mTextureRegion;
	}

	public void setCullingEnabled(boolean pCullingEnabled) {
	}

	/** Drawing hook; nothing calls it without a renderer. */
	protected void drawVertices(GL10 pGL, Camera pCamera) {
	}
}

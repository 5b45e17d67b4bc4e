// Plain stand-in for the engine's texture region: a rectangle of a texture, sizes read back.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

public class TextureRegion implements Cloneable {
	private final ITexture mTexture;
	private final int mX, mY;
	private int mWidth, mHeight;

	public TextureRegion(ITexture pTexture, int pX, int pY, int pWidth, int pHeight) {
		mTexture = pTexture;
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setWidth(int pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(int pHeight) {
		mHeight = pHeight;
	}

	/** No vertex buffers here; an opaque token for the buffer manager. */
	public Object getTextureBuffer() {
		return this;
	}

	/** An independent copy of the same class (subclass fields included). */
	@Override
	public TextureRegion clone() {
		try {
			return (TextureRegion) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}

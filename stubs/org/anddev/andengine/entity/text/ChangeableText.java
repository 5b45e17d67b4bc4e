// Plain stand-in for the engine's changeable text: keeps the string; width is an estimate.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Entity {
	private final Font mFont;
	private volatile String mText;

	public ChangeableText(float pX, float pY, Font pFont, String pText) {
		this(pX, pY, pFont, pText, pText.length());
	}

	public ChangeableText(float pX, float pY, Font pFont, String pText, int pMaxCharacters) {
		super(pX, pY);
		mFont = pFont;
		mText = pText;
	}

	public String getText() {
		return mText;
	}

	public void setText(String pText) {
		mText = pText;
	}

	/** Longest line's characters x font size x 0.6. */
	public float getWidth() {
		int n = 0;
		for (String line : mText.split("\n")) n = Math.max(n, line.length());
		return n * mFont.getSize() * 0.6f;
	}
}

// Plain stand-in for the engine's outlined font (the outline is visual only).
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

public class StrokeFont extends Font {
	public StrokeFont(Typeface pTypeface, float pSize) {
		super(pTypeface, pSize);
	}
}

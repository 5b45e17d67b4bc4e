// Plain stand-in for the engine's font factory: loads the typeface from the assets.
package org.anddev.andengine.opengl.font;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontFactory {
	/** A missing font asset fails. Colours, stroke and antialiasing are visual only. */
	public static StrokeFont createStrokeFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, float pSize, boolean pAntiAlias,
			int pColor, float pStrokeWidth, int pStrokeColor) {
		try {
			pContext.getAssets().open(pAssetPath).close();
		} catch (IOException e) {
			throw new RuntimeException("font asset " + pAssetPath, e);
		}
		return new StrokeFont(Typeface.createFromAsset(pContext.getAssets(), pAssetPath), pSize);
	}
}

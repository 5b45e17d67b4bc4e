// Plain stand-in for the engine's asset-to-region factory: the region takes the PNG's pixel size.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	/** Opens the asset (a missing one fails) and reads width and height from the PNG header. */
	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pX, int pY) {
		try (DataInputStream in = new DataInputStream(pContext.getAssets().open(pAssetPath))) {
			byte[] head = new byte[16];
			in.readFully(head);
			if (head[1] != 'P' || head[2] != 'N' || head[3] != 'G' || head[12] != 'I' || head[13] != 'H') throw new IOException("not a PNG: " + pAssetPath);
			int w = in.readInt();
			return new TextureRegion(pAtlas, pX, pY, w, in.readInt());
		} catch (IOException e) {
			throw new RuntimeException("asset " + pAssetPath, e);
		}
	}
}

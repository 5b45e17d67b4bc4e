/*
 * Loads one image asset into a BitmapTextureAtlas at (0,0) and reads an XML resource of SubTexture
 * elements. Each element becomes a named AVTextureRegion with its rectangle and trim offsets. The
 * constructor loads the image and then parses the XML. getTextureRegion looks regions up by name,
 * and getTexture returns the atlas. release unloads every region's buffer and drops all state.
 */
package com.sytera.texturemanager;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TextureManager {

	private Map<String, AVTextureRegion> madeRegions = new HashMap<String, AVTextureRegion>();
	private BitmapTextureAtlas texture;

	/**
	 * Uses BILINEAR_PREMULTIPLYALPHA filtering by default.
	 */
	public TextureManager(String image, int xml, Context context, int width,
			int height) {
		this(image, xml, context, width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	}

	public TextureManager(String image, int xml, Context context, int width,
			int height, TextureOptions textOpt) {
		// width and height size the atlas; each SubTexture x, y, width and height are read as
		// pixel values within it.
		texture = new BitmapTextureAtlas(width, height, textOpt);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, context,
				image, 0, 0);
		readXML(context, xml);
	}

	/**
	 * After this call both fields are null, so any later call to this or another method throws
	 * NullPointerException.
	 */
	public void release() {
		for (AVTextureRegion region : madeRegions.values()) {
			BufferObjectManager.getActiveInstance().unloadBufferObject(
					region.getTextureBuffer());
		}
		madeRegions.clear();
		madeRegions = null;

		texture.clearTextureAtlasSources();
		texture = null;
	}

	/**
	 * Walks parser events until END_DOCUMENT; only start tags named SubTexture produce regions.
	 */
	private void readXML(Context context, int xml) {
		XmlResourceParser parser = context.getResources().getXml(xml);

		try {
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					if (parser.getName().equals("SubTexture")) {
						// Absent attributes keep these defaults, so an element with no name is
						// stored under the empty string.
						String name = "";
						int xVal = 0;
						int yVal = 0;
						int ht = 0;
						int wd = 0;
						int trimX = 0;
						int trimY = 0;

						// Attribute order does not matter and unknown names are skipped. A value
						// that is not an integer makes parseInt throw NumberFormatException, which
						// is not caught here and leaves the constructor.
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							if (parser.getAttributeName(i).equals("name")) {
								name = parser.getAttributeValue(i);
							} else if (parser.getAttributeName(i).equals("x")) {
								xVal = Integer
										.parseInt(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals("y")) {
								yVal = Integer
										.parseInt(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals(
									"width")) {
								wd = Integer
										.parseInt(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals(
									"height")) {
								ht = Integer
										.parseInt(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals(
									"frameX")) {
								trimX = Integer.parseInt(parser
										.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals(
									"frameY")) {
								trimY = Integer.parseInt(parser
										.getAttributeValue(i));
							}
						}
						// A repeated name replaces the earlier region.
						madeRegions.put(name, new AVTextureRegion(texture,
								xVal, yVal, wd, ht, trimX, trimY));
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			// Closes the parser whether or not parsing finished.
			parser.close();
		}
	}

	public Texture getTexture() {
		return texture;
	}

	/**
	 * Returns null for a name that no SubTexture defined.
	 */
	public AVTextureRegion getTextureRegion(String name) {
		if (madeRegions.containsKey(name)) {
			return madeRegions.get(name);
		}
		return null;
	}
}

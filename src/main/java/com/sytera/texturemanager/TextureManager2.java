/*
 * Parses the same SubTexture XML layout as TextureManager. Each rectangle becomes a plain
 * TextureRegion cut from the atlas with TextureRegionFactory. The frameX and frameY trim offsets
 * go into a separate Point map under the same name. Both maps are filled in one pass, so a name
 * maps to one region and one offset. getTrim falls back to (0,0) for names not found, while
 * getTextureRegion returns null. release clears both maps and the atlas, after which no other
 * method can be used.
 */
package com.sytera.texturemanager;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Point;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TextureManager2 {

	/**
	 * Region per SubTexture name, filled only by readXML.
	 */
	private Map<String, TextureRegion> madeRegions = new HashMap<String, TextureRegion>();

	/**
	 * Trim offset per name, kept in step with madeRegions.
	 */
	private Map<String, Point> offsets = new HashMap<String, Point>();

	private BitmapTextureAtlas texture;

	public TextureManager2(String image, int xml, Context context, int width,
			int height) {
		// Uses TextureOptions.DEFAULT filtering.
		this(image, xml, context, width, height, TextureOptions.DEFAULT);
	}

	public TextureManager2(String image, int xml, Context context, int width,
			int height, TextureOptions textOpt) {
		// The asset is placed at (0,0), so SubTexture coordinates are read as pixels from the
		// atlas's top-left.
		texture = new BitmapTextureAtlas(width, height, textOpt);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, context,
				image, 0, 0);
		readXML(context, xml);
	}

	/**
	 * Unloads each region's buffer before dropping the maps; afterwards every field is null and
	 * later calls throw NullPointerException.
	 */
	public void release() {
		for (TextureRegion region : madeRegions.values()) {
			BufferObjectManager.getActiveInstance().unloadBufferObject(
					region.getTextureBuffer());
		}
		madeRegions.clear();
		madeRegions = null;

		offsets.clear();
		offsets = null;

		texture.clearTextureAtlasSources();
		texture = null;
	}

	/**
	 * Handles only start tags named SubTexture; other events just advance the parser.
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
						String name = "";
						int xVal = 0;
						int yVal = 0;
						int ht = 0;
						int wd = 0;
						int trimx = 0;
						int trimy = 0;

						// Parsing a value that is not an integer throws NumberFormatException,
						// which is not caught and leaves the constructor.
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
								trimx = Integer.parseInt(parser
										.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals(
									"frameY")) {
								trimy = Integer.parseInt(parser
										.getAttributeValue(i));
							}
						}

						// A repeated name replaces the earlier region here and its offset below.
						madeRegions.put(name, TextureRegionFactory
								.extractFromTexture(texture, xVal, yVal, wd, ht,
										true));

						// Stores the offset even when both values are 0, so getTrim finds every
						// parsed name.
						offsets.put(name, new Point(trimx, trimy));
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
			parser.close();
		}
	}

	public Texture getTexture() {
		return texture;
	}

	public TextureRegion getTextureRegion(String name) {
		if (madeRegions.containsKey(name)) {
			return madeRegions.get(name);
		}
		return null;
	}

	/**
	 * Returns the stored Point for known names and a new (0,0) Point for any other name.
	 */
	public Point getTrim(String name) {
		if (offsets.containsKey(name)) {
			return offsets.get(name);
		}
		return new Point(0, 0);
	}
}

/*
 * Loads a cut-out sprite animation from an XML resource and plays it on an AndEngine scene. The
 * constructor reads a SpriteList of Sprite names into sprites built from texture regions. It reads
 * each Layer with its Key children into a PhilLayers object, and keys point at sprites by their
 * position in that list. After parsing it attaches every sprite to the scene and lets each layer
 * set its first pose. Calling update once per frame then steps every layer, one key at a time, at
 * a slower rate.
 */
package com.sytera.xmlanimator;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.sytera.texturemanager.TextureManager2;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.xmlpull.v1.XmlPullParser;

public class AVAnimationPhil
{
	/**
	 * Filled in file order; a layer is added only when its closing Layer tag is reached.
	 */
	ArrayList<PhilLayers> layers = new ArrayList<PhilLayers>();
	/**
	 * Index order matches the order of the Sprite tags, which is what a Key's sp attribute refers
	 * to.
	 */
	ArrayList<Sprite> spriteArray = new ArrayList<Sprite>();
	/**
	 * updateCount counts every update call, while count counts only the calls where updateCount
	 * was a multiple of 4.
	 */
	int count = 0;
	int updateCount = 0;

	public AVAnimationPhil(TextureManager2 tex, int xml, Context context, Scene scene)
	{

		XmlResourceParser parser;
		// xml is a resource id; getXml gives a pull parser over that compiled XML resource.
		parser = context.getResources().getXml(xml);

		try
		{
			// Run through the text file looking for various things
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{

				if (eventType == XmlPullParser.START_TAG)
				{
					if (parser.getName().equals("SpriteList"))
					{
						// The inner loop starts on the SpriteList start tag itself and reads
						// events until its end tag, so the outer loop resumes just after the list.
						do
						{
							if (eventType == XmlPullParser.START_TAG)
							{
								if (parser.getName().equals("Sprite"))
								{
									// Only the name attribute matters: it names the texture
									// region, and every sprite starts at 0,0 until its layer
									// places it.
									for (int i = 0; i < parser.getAttributeCount(); i++)
									{
										if (parser.getAttributeName(i).equals("name"))
										{

											spriteArray.add(new Sprite(0,0, tex.getTextureRegion(parser.getAttributeValue(i))));

										}
									}
								}

							}
							else if (eventType == XmlPullParser.END_TAG)
							{
								if (parser.getName().equals("SpriteList"))
								{
									break;
								}
							}

							eventType = parser.next();
						}
						while (true);
					}
					// When the SpriteList loop breaks, the current event is the SpriteList end
					// tag, so this check fails and no event is skipped.
					if (parser.getName().equals("Layer"))
					{
						PhilLayers layer = new PhilLayers();

						// Attributes absent from the tag leave the field at 0; transX and transY
						// fill the pivot fields, and unknown names are ignored.
						for (int i = 0; i < parser.getAttributeCount(); i++)
						{
							if (parser.getAttributeName(i).equals("x"))
							{

								layer.x = Float.parseFloat(parser.getAttributeValue(i));

							}
							else if (parser.getAttributeName(i).equals("y"))
							{
								layer.y = Float.parseFloat(parser.getAttributeValue(i));

							}
							else if (parser.getAttributeName(i).equals("offsetX"))
							{
								System.out.println("ADD A LAYER 4");
								layer.offsetX = Float.parseFloat(parser.getAttributeValue(i));

							}
							else if (parser.getAttributeName(i).equals("offsetY"))
							{
								System.out.println("ADD A LAYER 4");
								layer.offsetY = Float.parseFloat(parser.getAttributeValue(i));

							}
							else if (parser.getAttributeName(i).equals("transX"))
							{
								layer.pivotX = Float.parseFloat(parser.getAttributeValue(i));

							}
							else if (parser.getAttributeName(i).equals("transY"))
							{
								layer.pivotY = Float.parseFloat(parser.getAttributeValue(i));

							}

							else if (parser.getAttributeName(i).equals("rot"))
							{
								layer.rotation = Float.parseFloat(parser.getAttributeValue(i));

							}
						}

						// Like the sprite loop, this begins on the Layer start tag, collects each
						// Key tag in document order and stops on the Layer end tag.
						do
						{
							if (eventType == XmlPullParser.START_TAG)
							{
								if (parser.getName().equals("Key"))
								{

									PhilKeyframe key = new PhilKeyframe();
									for (int i = 0; i < parser.getAttributeCount(); i++)
									{
										// sp is the index into spriteArray; a key without it uses
										// sprite 0.
										if (parser.getAttributeName(i).equals("sp"))
										{
											key.index = Integer.parseInt(parser.getAttributeValue(i));
										}
										else if (parser.getAttributeName(i).equals("x"))
										{
											key.x = Float.parseFloat(parser.getAttributeValue(i));
										}
										else if (parser.getAttributeName(i).equals("y"))
										{

											key.y = Float.parseFloat(parser.getAttributeValue(i));

										}
										else if (parser.getAttributeName(i).equals("rot"))
										{

											key.rotation = Float.parseFloat(parser.getAttributeValue(i));

										}

										else if (parser.getAttributeName(i).equals("sX"))
										{

											key.scaleX = Float.parseFloat(parser.getAttributeValue(i));

										}

										else if (parser.getAttributeName(i).equals("sY"))
										{

											key.scaleY = Float.parseFloat(parser.getAttributeValue(i));

										}

									}

									layer.addToList(key);

								}

							}

							else if (eventType == XmlPullParser.END_TAG)
							{
								if (parser.getName().equals("Layer"))
								{
									layers.add(layer);
									break;
								}
							}

							eventType = parser.next();
						}
						while (true);
					}
				}

				eventType = parser.next();
			}

		}
		catch (Exception e)
		{
			// A parse or number format error stops reading here, but the sprites and complete
			// layers read so far are still attached below.
			e.printStackTrace();
		}
		finally
		{
			// Closing in finally releases the parser whether or not parsing failed.
			parser.close();
		}
		// Every listed sprite is attached, whether or not a key uses it, before the layers pose
		// them.
		for (int s = 0; s < spriteArray.size(); s++)
		{
			scene.attachChild(spriteArray.get(s));
		}

		for (int p = 0; p < layers.size(); p++)
		{
			// drawAll hands each layer the sprite list its update needs later and poses the sprite
			// of its first key.
			layers.get(p).drawAll(scene,spriteArray);

		}

	}

	public void update()
	{

		// Layers advance once every 12 calls: updateCount must be a multiple of 4 and count a multiple
		// of 3, so calls 0, 12, 24 and so on.
		if (updateCount % 4 == 0)
		{
			if (count % 3 == 0)
			{
				for (int p = 0; p < layers.size(); p++)
				{
					// Each layer advances one key per step, so a 24-key layer loops every 24
					// steps, which is 288 calls.
					layers.get(p).update();

				}
			}
			count++;
		}
		updateCount++;

	}

}

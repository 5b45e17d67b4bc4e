package com.sytera.xmlanimator;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.sytera.texturemanager.TextureManager2;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.xmlpull.v1.XmlPullParser;

/**
 * Builds sprites and keyframed layers from an XML resource, attaches them all to the scene, then
 * steps the layers on a slowed tick.
 */
public class AVAnimationPhil
{
	ArrayList<PhilLayers> layers = new ArrayList<PhilLayers>();
	ArrayList<Sprite> spriteArray = new ArrayList<Sprite>();
	int count = 0;
	int count2 = 0;

	public AVAnimationPhil(TextureManager2 tex, int xml, Context context, Scene scene)
	{

		XmlResourceParser lev;
		lev = context.getResources().getXml(xml);

		try
		{
			// Run through the text file looking for various things
			int eventType = lev.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{

				if (eventType == XmlPullParser.START_TAG)
				{
					if (lev.getName().equals("SpriteList"))
					{
						// Starts on the SpriteList start tag and consumes events up to its end
						// tag, so the outer loop continues after the list.
						do
						{
							if (eventType == XmlPullParser.START_TAG)
							{
								if (lev.getName().equals("Sprite"))
								{
									for (int i = 0; i < lev.getAttributeCount(); i++)
									{
										if (lev.getAttributeName(i).equals("name"))
										{

											// Sprite order in spriteArray is the index that a
											// Key's "sp" attribute refers to.
											Sprite tempSprite = new Sprite(0,0, tex.getTextureRegion(lev.getAttributeValue(i)));

											spriteArray.add(tempSprite);

										}
									}
								}

							}
							else if (eventType == XmlPullParser.END_TAG)
							{
								if (lev.getName().equals("SpriteList"))
								{
									break;
								}
							}

							eventType = lev.next();
						}
						while (true);
					}
					// Reached after the SpriteList loop too, but the current event is then the
					// SpriteList end tag, so this does not match.
					if (lev.getName().equals("Layer"))
					{
						PhilLayers tempLaye = new PhilLayers();

						for (int i = 0; i < lev.getAttributeCount(); i++)
						{
							if (lev.getAttributeName(i).equals("x"))
							{

								tempLaye.x = Float.parseFloat(lev.getAttributeValue(i));

							}
							else if (lev.getAttributeName(i).equals("y"))
							{
								tempLaye.y = Float.parseFloat(lev.getAttributeValue(i));

							}
							else if (lev.getAttributeName(i).equals("offsetX"))
							{
								System.out.println("ADD A LAYER 4");
								tempLaye.offsetX = Float.parseFloat(lev.getAttributeValue(i));

							}
							else if (lev.getAttributeName(i).equals("offsetY"))
							{
								System.out.println("ADD A LAYER 4");
								tempLaye.offsetY = Float.parseFloat(lev.getAttributeValue(i));

							}
							else if (lev.getAttributeName(i).equals("transX"))
							{
								tempLaye.pivotX = Float.parseFloat(lev.getAttributeValue(i));

							}
							else if (lev.getAttributeName(i).equals("transY"))
							{
								tempLaye.pivotY = Float.parseFloat(lev.getAttributeValue(i));

							}

							else if (lev.getAttributeName(i).equals("rot"))
							{
								tempLaye.rotation = Float.parseFloat(lev.getAttributeValue(i));

							}
						}

						// Keys are gathered until the Layer end tag, and the layer is added only
						// then.
						do
						{
							if (eventType == XmlPullParser.START_TAG)
							{
								if (lev.getName().equals("Key"))
								{

									PhilKeyframe tempKey = new PhilKeyframe();
									for (int i = 0; i < lev.getAttributeCount(); i++)
									{
										if (lev.getAttributeName(i).equals("sp"))
										{
											tempKey.index = Integer.parseInt(lev.getAttributeValue(i));
										}
										else if (lev.getAttributeName(i).equals("x"))
										{
											tempKey.x = Float.parseFloat(lev.getAttributeValue(i));
										}
										else if (lev.getAttributeName(i).equals("y"))
										{

											tempKey.y = Float.parseFloat(lev.getAttributeValue(i));

										}
										else if (lev.getAttributeName(i).equals("rot"))
										{

											tempKey.rotation = Float.parseFloat(lev.getAttributeValue(i));

										}

										else if (lev.getAttributeName(i).equals("sX"))
										{

											tempKey.scaleX = Float.parseFloat(lev.getAttributeValue(i));

										}

										else if (lev.getAttributeName(i).equals("sY"))
										{

											tempKey.scaleY = Float.parseFloat(lev.getAttributeValue(i));

										}

									}

									tempLaye.addToList(tempKey);

								}

							}

							else if (eventType == XmlPullParser.END_TAG)
							{
								if (lev.getName().equals("Layer"))
								{
									layers.add(tempLaye);
									break;
								}
							}

							eventType = lev.next();
						}
						while (true);
					}
				}

				eventType = lev.next();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			lev.close();
		}
		// Sprites are attached first, in list order, so drawAll positions sprites already in the
		// scene.
		for (int s = 0; s < spriteArray.size(); s++)
		{
			scene.attachChild(spriteArray.get(s));
		}

		for (int p = 0; p < layers.size(); p++)
		{
			layers.get(p).drawAll(scene,spriteArray);

		}

	}

	public void update()
	{

		// Layers advance once every 12 calls: count2 must be a multiple of 4 and count a multiple
		// of 3, so calls 0, 12, 24 and so on.
		if (count2 % 4 == 0)
		{
			if (count % 3 == 0)
			{
				for (int p = 0; p < layers.size(); p++)
				{
					layers.get(p).update();

				}
			}
			count++;
		}
		count2++;

	}

}

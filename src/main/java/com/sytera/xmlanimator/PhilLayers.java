/*
 * Holds one animation layer and its keys as read by AVAnimationPhil. drawAll must run first: it
 * stores the sprite list that update reads and poses the first key's sprite at the layer offset.
 * Each update then moves the next key's sprite to the offset plus that key's x and y, adds the
 * layer rotation to the key's, and applies the key's scale. An empty key list fails on the first
 * get or on the modulo.
 */
package com.sytera.xmlanimator;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class PhilLayers {

/**
 * Set only by drawAll, and read by update.
 */
ArrayList<Sprite> spriteList;
int count = 0;
	
ArrayList<PhilKeyframe> keyframeArray = new ArrayList<PhilKeyframe>();

float x;
float y;
float offsetX;
float offsetY;
/**
 * pivotX and pivotY are fractions of sprite width and height, so 0.5 and 0.5 pivot on the centre.
 */
float pivotX;
float pivotY;
float rotation;


	public void addToList(PhilKeyframe toAdd)
	{
		keyframeArray.add(toAdd);
	}

	public void drawAll(Scene scene, ArrayList<Sprite> spriteL)
	{
		// Each drawAll call shifts the offset by another 200, so an offsetX of 50 becomes 250.
		offsetX += 200;
		offsetY += 200 ;
		
		spriteList = spriteL;
		System.out.println("????????NEW INDEX ??????????");
		

			// Sets up the first pose from keyframe 0.
			Sprite tempSprite = spriteList.get(keyframeArray.get(0).index);

			tempSprite.setScaleCenter(tempSprite.getWidth()
					*pivotX, tempSprite.getHeight()
					* pivotY);
			tempSprite.setRotationCenter(tempSprite.getWidth()
					* pivotX, tempSprite.getHeight()
					* pivotY);
			// Key 0's own x and y are not used here; the first pose sits at the offset alone.
			tempSprite.setPosition(offsetX, offsetY);

			System.out.println("TEMP X: " + tempSprite.getX() + " TEMP Y: " + tempSprite.getY() + " X: " + x + " Y: " +  y);
			tempSprite.setRotation(keyframeArray.get(0).rotation 
					+ rotation);
			tempSprite.setScale(keyframeArray.get(0).scaleX,keyframeArray.get(0).scaleY);
			System.out.println("ID: " + keyframeArray.get(0).index);
			System.out.println("ROTATION: " + keyframeArray.get(0).rotation);
			System.out.println("SCALE X: " + keyframeArray.get(0).scaleX);
			System.out.println("SCALE Y: " + keyframeArray.get(0).scaleY);
			System.out.println("X: " + keyframeArray.get(0).x);
			System.out.println("Y: " + keyframeArray.get(0).y);

	}

	public void update()
	{
		
		// Cycles through the layer's keys, one per call; with 70 keys count 75 gives key 5.
		int pos = count % keyframeArray.size();
		Sprite tempSprite = spriteList.get(keyframeArray.get(pos).index);
		
		tempSprite.setPosition(offsetX + keyframeArray.get(pos).x
				, offsetY + keyframeArray.get(pos).y);
		tempSprite.setRotation(keyframeArray.get(pos).rotation
				+ rotation);
		tempSprite.setScale(keyframeArray.get(pos).scaleX,keyframeArray.get(pos).scaleY);
		
		count++;
	}

}

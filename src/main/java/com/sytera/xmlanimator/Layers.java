/*
 * Poses sprites from a list of keyframes. drawAll hides every sprite in the given list, then sets
 * pivot, rotation, scale and position on the sprite at each keyframe's index and shows it. Sprites
 * no keyframe names stay hidden.
 */
package com.sytera.xmlanimator;

import com.sytera.sprite.AVSprite;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;

public class Layers
{

	ArrayList<AVSprite> spriteList;
	ArrayList<JamesKeyframe> keyframeArray = new ArrayList<JamesKeyframe>();

	public void addToList(JamesKeyframe toAdd)
	{
		keyframeArray.add(toAdd);
	}

	public void hideAll(ArrayList<AVSprite> spriteL)
	{
		spriteList = spriteL;
		for (int i = 0; i < spriteList.size(); i++)
		{
			spriteList.get(i).setVisible(false);
		}
	}

	public void drawAll(ArrayList<AVSprite> spriteL, float x, float y)
	{
		spriteList = spriteL;
		for (int i = 0; i < spriteList.size(); i++)
		{
			spriteList.get(i).setVisible(false);
		}
		for (int i = 0; i < keyframeArray.size(); i++)
		{
			Sprite tempSprite = spriteList.get(keyframeArray.get(i).index);

			// anchorY is flipped: with height 100 and anchorY 0.25 the centre sits 75 down from
			// the top, so anchors count up from the bottom edge.
			tempSprite.setScaleCenter(tempSprite.getWidth()
					* keyframeArray.get(i).anchorX, -(keyframeArray.get(i).anchorY - 1)
					* tempSprite.getHeight());
			tempSprite.setRotationCenter(tempSprite.getWidth()
					* keyframeArray.get(i).anchorX, -(keyframeArray.get(i).anchorY - 1)
					* tempSprite.getHeight());
			tempSprite.setRotation(keyframeArray.get(i).rotation);
			tempSprite.setScale(keyframeArray.get(i).scaleX, keyframeArray.get(i).scaleY);
			// Subtracting the scale centre puts the anchor point, not the corner, at the keyframe
			// position plus x and y.
			tempSprite.setPosition(keyframeArray.get(i).x + x - tempSprite.getScaleCenterX(),
					keyframeArray.get(i).y + y - tempSprite.getScaleCenterY());
			tempSprite.setVisible(true);

		}

	}

	public void update()
	{
	}

}

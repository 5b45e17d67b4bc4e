/*
 * Abstract sprite button that turns touch events into three callbacks. A down inside calls onPress
 * and a move inside calls onSlide, and each sets the colour to 0.5 grey. A move outside restores
 * white without any callback. A release inside calls onClick, and every release restores the
 * colour. Every event returns true, so the button handles all touches routed to it.
 */
package com.sytera.zombiedefense;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public abstract class PressButton extends Sprite
{

	public PressButton(
			float pX,
			float pY,
			TextureRegion pTextureRegion,
			RectangleVertexBuffer pRectangleVertexBuffer)
	{
		super(pX, pY, pTextureRegion, pRectangleVertexBuffer);
		setUpButton();
	}

	public PressButton(
			float pX,
			float pY,
			TextureRegion pTextureRegion)
	{
		super(pX, pY, pTextureRegion);
		setUpButton();
	}

	public PressButton(
			float pX,
			float pY,
			float width,
			float height,
			TextureRegion pTextureRegion,
			RectangleVertexBuffer pRectangleVertexBuffer)
	{
		super(pX, pY, width, height, pTextureRegion, pRectangleVertexBuffer);
		setUpButton();
	}

	public PressButton(
			float pX,
			float pY,
			float width,
			float height,
			TextureRegion pTextureRegion)
	{
		super(pX, pY, width, height, pTextureRegion);
		setUpButton();
	}

	private void setUpButton()
	{

	}

	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		switch (pSceneTouchEvent.getAction())
		{
		case TouchEvent.ACTION_DOWN:
			if (contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
			{
				setColor(0.5f, 0.5f, 0.5f);
				onPress();

			}
			break;
		case TouchEvent.ACTION_MOVE:
			// A drag that leaves the button only restores the colour, and a later release outside
			// gives no click.
			if (contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
			{
				onSlide();
				setColor(0.5f, 0.5f, 0.5f);
			}
			else
			{
				setColor(1f, 1f, 1f);

			}

			break;

		case TouchEvent.ACTION_CANCEL:
			// A cancelled press gives no click but, like a release, restores the colour.
			setColor(1f, 1f, 1f);
			break;
		case TouchEvent.ACTION_UP:
			// A release inside counts as a click even if the press began elsewhere, since no press
			// state is kept.
			if (contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
			{
				
				onClick();
			}

			setColor(1f, 1f, 1f);
			break;

		}
		return true;
	}

	public abstract void onClick();

	public abstract void onPress();

	public abstract void onSlide();

}

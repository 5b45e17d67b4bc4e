/*
 * Same touch handling as PressButton, except that onSlide receives the touch event so a subclass
 * can follow the drag, and ACTION_CANCEL leaves the colour unchanged. A down inside greys it and
 * calls onPress, and a release inside calls onClick. Every event is consumed.
 */
package com.sytera.zombiedefense;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public abstract class PressButtonScroller extends Sprite
{

	public PressButtonScroller(
			float pX,
			float pY,
			TextureRegion pTextureRegion,
			RectangleVertexBuffer pRectangleVertexBuffer)
	{
		super(pX, pY, pTextureRegion, pRectangleVertexBuffer);
		setUpButton();
	}

	public PressButtonScroller(
			float pX,
			float pY,
			TextureRegion pTextureRegion)
	{
		super(pX, pY, pTextureRegion);
		setUpButton();
	}

	public PressButtonScroller(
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

	public PressButtonScroller(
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
			if (contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
			{
				// The event carries the drag's scene coordinates and is passed on before the
				// sprite is greyed.
				onSlide(pSceneTouchEvent);
				setColor(0.5f, 0.5f, 0.5f);
			}
			else
			{
				setColor(1f, 1f, 1f);

			}

			break;

		case TouchEvent.ACTION_CANCEL:

			// Cancel keeps whatever colour the last down or move set, so a cancelled press can
			// stay grey.
			break;
		case TouchEvent.ACTION_UP:
			// No press state is kept, so any release inside clicks, including one that began
			// outside.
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

	public abstract void onSlide(TouchEvent sceneTouchEvent);

}

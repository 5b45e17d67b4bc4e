/*
 * Abstract touchable crystal sprite with a despawn timer. A down or move event inside its bounds
 * calls the subclass's onClick, so dragging across it counts, and every touch is reported as
 * handled. Once setSpawned starts the timer, update counts frames, blinks the crystal near the end
 * and finally hides it off screen.
 */
package com.sytera.zombiedefense;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public abstract class Crystal extends Sprite
{

	/**
	 * Frames since spawning; AddCrystals also resets it.
	 */
	int mod;
	public boolean spawned;

	public Crystal(float pX, float pY,
			TextureRegion pTextureRegion,
			RectangleVertexBuffer pRectangleVertexBuffer)
	{
		super(pX, pY, pTextureRegion, pRectangleVertexBuffer);

	}

	public Crystal(float pX, float pY,
			TextureRegion pTextureRegion)
	{
		super(pX, pY, pTextureRegion);

	}

	public Crystal(float pX, float pY, float width, float height,
			TextureRegion pTextureRegion,
			RectangleVertexBuffer pRectangleVertexBuffer)
	{
		super(pX, pY, width, height, pTextureRegion, pRectangleVertexBuffer);

	}

	public Crystal(float pX, float pY, float width, float height,
			TextureRegion pTextureRegion)
	{
		super(pX, pY, width, height, pTextureRegion);

	}

	public void setSpawned()
	{
		spawned = true;
		mod = 0;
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
				onClick();

			}
			break;
		case TouchEvent.ACTION_MOVE:
			if (contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
			{
				onClick();
			}

			break;

		case TouchEvent.ACTION_CANCEL:

			break;
		case TouchEvent.ACTION_UP:

			break;
		}
		// Returning true consumes every action, including up and cancel, which do nothing.
		return true;
	}

	public abstract void onClick();

	public void update()
	{

		if (spawned)
		{
			mod++;
			// With Settings.quality 1 the crystal stays steady for 120 frames, blinks every 10
			// frames and despawns at frame 240; with quality 2 these become 60, 5 and 120, and
			// integer division rounds each limit down.
			if (mod > 120/Settings.quality)
			{
				if (mod % (10/Settings.quality) == 0)
				{
					if (!this.isVisible())
					{
						this.setVisible(true);
					}
					else if (this.isVisible())
					{
						this.setVisible(false);
					}
				}

				// Checked with == once mod is past the blink threshold, so the reset fires on
				// exactly that frame.
				if (mod == 240/Settings.quality)
				{
					mod = 0;
					spawned = false;
					this.setVisible(false);
					this.setPosition(-10000, 0);
				}
			}
		}
	}

}

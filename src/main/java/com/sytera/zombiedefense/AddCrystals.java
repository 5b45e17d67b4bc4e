/*
 * Builds a clickable crystal with a shine sprite and runs its pickup effect. setup must come
 * first, since addToScene and update use the crystal and shine it creates. A click on a visible
 * crystal scores once. update then grows the shine and, at full size, hides and resets the
 * crystal.
 */
package com.sytera.zombiedefense;

import com.sytera.texturemanager.TextureManager;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class AddCrystals
{

	Crystal crystal;
	Sprite shine;
	VikingDefenderActivity viki;
	Score score;
	boolean clicked;

	public Crystal setup(TextureManager tex, int x, int y, Score scores,
			VikingDefenderActivity vik)
	{
		viki = vik;
		score = scores;
		crystal = new Crystal(x, y, tex.getTextureRegion("crystal"))
		{

			@Override
			public void onClick()
			{
				// clicked stops further touches from scoring again until update clears it.
				if (isVisible() && !clicked)
				{
					Sound.playSound(25);
					score.updateCrystals(1);
					Settings.crystalsGained++;
					System.out.println("CRYSTALS " + Settings.crystalsGained);
					clicked = true;

				}

			}
		};

		// The shine is a child, so -70,-65 is relative to the crystal; scaling about its centre
		// from 0 makes it grow outward.
		shine = new Sprite(-70, -65, tex.getTextureRegion("crystalShine"));
		shine.setScaleCenter(shine.getWidth() / 2, shine.getHeight() / 2);
		shine.setScale(0);
		crystal.attachChild(shine);

		return crystal;

	}

	public void addToScene(Scene scene)
	{
		scene.attachChild(crystal);
	}

	public void update()
	{
		if (clicked && shine.getScaleX() < 1)
		{
			// At 0.2 per call the shine takes about five calls to reach full size.
			shine.setScale(shine.getScaleX() + 0.2f);
		}
		else if (shine.getScaleX() >= 1)
		{
			// Moving to x -10000 takes the crystal off screen, and clearing spawned and mod stops
			// the timer in Crystal.update.
			shine.setScale(0);
			crystal.mod = 0;
			crystal.setVisible(false);
			crystal.setPosition(-10000, 0);
			crystal.spawned = false;
			clicked = false;
		}
	}

}

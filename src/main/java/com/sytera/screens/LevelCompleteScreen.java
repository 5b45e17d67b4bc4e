/*
 * Builds and shows the end-of-wave results panel. addLevelComplete creates the texts, background
 * and continue button once and stores the scene and activity. showLevelComplete attaches them,
 * fills in the wave's stats and bonuses, and adds the bonuses to the saved totals in Settings;
 * hideLevelComplete detaches them. addLevelComplete must run before the other two, because they
 * use the stored scene and activity. The continue button hides the panel itself before handing
 * control back to the activity.
 */
package com.sytera.screens;

import com.sytera.texturemanager.TextureManager;
import com.sytera.zombiedefense.PressButton;
import com.sytera.zombiedefense.Settings;
import com.sytera.zombiedefense.VikingDefenderActivity;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.StrokeFont;

public class LevelCompleteScreen {

	Sprite background;

	/**
	 * Value texts are right-aligned, with stats ending at x 310 and bonuses at x 620, so after
	 * each setText the x is recomputed from the new width.
	 */
	ChangeableText title, kills, life, crystals, bonusKills, bonusLife, bonusCrystals, totalTags, totalCrystals;

	/**
	 * Running totals, rebuilt from zero on every showLevelComplete.
	 */
	int totalTagsAmount, totalCrystalsAmount;

	VikingDefenderActivity viking;
	Scene sce;
	PressButton continueButton;

	public void addLevelComplete(Scene sce, TextureManager tM, VikingDefenderActivity act, StrokeFont font, StrokeFont fontStroke,
			StrokeFont bonusFont) {

		// For a ChangeableText built without a length, the initial string sets how many characters
		// it can hold, so these placeholder strings size the title and totals.
		title = new ChangeableText(250, 20, fontStroke, "COMPLETED WAVE 4000");

		kills = new ChangeableText(310, 110, fontStroke, "", 20);
		kills.setPosition(kills.getX() - kills.getWidth(), kills.getY());

		life = new ChangeableText(310, 160, fontStroke, "", 20);
		life.setPosition(life.getX() - life.getWidth(), life.getY());

		crystals = new ChangeableText(310, 210, font, "", 20);
		crystals.setPosition(crystals.getX() - crystals.getWidth(), crystals.getY());

		bonusKills = new ChangeableText(620, 110, bonusFont,  "0", 20);
		bonusKills.setPosition(bonusKills.getX() - bonusKills.getWidth(), bonusKills.getY());

		bonusLife = new ChangeableText(620, 160, bonusFont,  "0", 20);
		bonusLife.setPosition(bonusLife.getX()-bonusLife.getWidth(), bonusLife.getY());

		bonusCrystals = new ChangeableText(620, 210,  bonusFont, "0", 20);
		bonusCrystals.setPosition(bonusCrystals.getX()-bonusCrystals.getWidth(), bonusCrystals.getY());
		

		totalTags = new ChangeableText(300, 285, fontStroke,  "10000");
		totalCrystals = new ChangeableText(520, 285,  font, "10000");

		viking = act;
		this.sce = sce;

		background = new Sprite(0, 0, tM.getTextureRegion("finishlevel_background0007"));
		continueButton = new PressButton(240, 348, tM.getTextureRegion("clickcontinue")) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {
				// Clicks do nothing while Settings.mainAd is set.
				if(!Settings.mainAd){
					hideLevelComplete();
					viking.continuePressed();

				}
			}

			@Override
			public void onSlide() {

			}
		};

	}

	public void showLevelComplete() {
		totalTagsAmount = 0;
		totalCrystalsAmount = 0;
		viking.updateAchievements();
		
		sce.attachChild(background);
		sce.attachChild(continueButton);
		sce.registerTouchArea(continueButton);
		
		sce.attachChild(title);
		
		sce.attachChild(kills);
		sce.attachChild(life);
		sce.attachChild(crystals);
		sce.attachChild(bonusKills);
		sce.attachChild(bonusLife);
		sce.attachChild(bonusCrystals);
		
		sce.attachChild(totalTags);
		sce.attachChild(totalCrystals);

		// Shows one less than Settings.level, so level 5 gives COMPLETED WAVE 4.
		title.setText("COMPLETED WAVE " + (Settings.level -1));
		
		kills.setText("" + Settings.kills);
		kills.setPosition(310 - kills.getWidth(), kills.getY());
		
		life.setText("" + Settings.life + "%");
		life.setPosition(310 - life.getWidth(), life.getY());
		
		crystals.setText("" + Settings.crystalsGained);
		crystals.setPosition(310 - crystals.getWidth(), crystals.getY());

		totalCrystalsAmount+=Settings.crystalsGained;
		
		// Bonus crystals are the bosses beaten plus 2 at 50% life or more, or plus 1 below that,
		// and the boss count is reset either way. For example, 1 boss at 60% life gives 3, and
		// with 5 crystals gained the total shown is 8.
		if(Settings.life >= 50){
			bonusCrystals.setText("" +( Settings.bossBeaten + 2));
			totalCrystalsAmount+=Settings.bossBeaten + 2;
			Settings.bossBeaten = 0;

		}
		else{
			bonusCrystals.setText("" + (Settings.bossBeaten + 1));
			totalCrystalsAmount+=Settings.bossBeaten + 1;
			Settings.bossBeaten = 0;

		}
		bonusCrystals.setPosition(620 - bonusCrystals.getWidth(), bonusCrystals.getY());

		// The life bonus is life*2*0.8 truncated, so 75% gives 120.
		bonusLife.setText("" + (int)(Settings.life *2* 0.8f));
		bonusLife.setPosition(620 - bonusLife.getWidth(), bonusLife.getY());

		// Kills are halved with integer division before scaling, so 25 kills gives 12*10*0.8 = 96.
		bonusKills.setText("" + (int)((Settings.kills/2) *10* 0.8f));
		bonusKills.setPosition(620 - bonusKills.getWidth(), bonusKills.getY());

		totalTags.setText("" + (int)((Settings.life*2 + ((Settings.kills/2) *10)) * 0.8f));
		
		totalCrystals.setText("" + totalCrystalsAmount);

		// crystals gained during the wave are already counted, only the bonus is added
		Settings.crystalAmount += totalCrystalsAmount - Settings.crystalsGained;
		// Tags earned equal the shown total, so 75% life and 25 kills give (150+120)*0.8 = 216.
		Settings.tagAmount += (int)((Settings.life*2 + ((Settings.kills/2) *10)) * 0.8f);
	}

	public void hideLevelComplete() {
		sce.detachChild(background);
		sce.detachChild(continueButton);
		sce.unregisterTouchArea(continueButton);

		sce.detachChild(title);
		
		sce.detachChild(kills);
		sce.detachChild(life);
		sce.detachChild(crystals);
		sce.detachChild(bonusKills);
		sce.detachChild(bonusLife);
		sce.detachChild(bonusCrystals);
		
		sce.detachChild(totalTags);
		sce.detachChild(totalCrystals);
	}

}

/*
 * Shows the player's tag and crystal counts and the current wave on a scene, and keeps those
 * counts in step with the shared Settings fields. addScore builds and attaches two icon sprites
 * and three text labels. The update methods add to a count, write it back to Settings and redraw
 * its label, while reset reloads both counts from Settings. addScore must run before any update or
 * reset, and after removeScore the labels are null, so those calls would then throw.
 */
package com.sytera.zombiedefense;

import com.sytera.texturemanager.TextureManager;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.StrokeFont;

public class Score {
	
	ChangeableText tagText;
	ChangeableText waveText;
	ChangeableText crystalText;
	int crystalAmount;
	int tagAmount;
	Sprite dogtag;
	Sprite crystal;
	
	public void addScore(Scene ascene, TextureManager textureManager, StrokeFont font1, StrokeFont font2, StrokeFont font3, int tagamount, int crystalamount){
		
		tagAmount = tagamount;
		crystalAmount = crystalamount;
		dogtag = new Sprite(330, 17, textureManager.getTextureRegion("dogtag"));
		ascene.attachChild(dogtag);
		
		crystal = new Sprite(500, 20, textureManager.getTextureRegion("crystal"));
		ascene.attachChild(crystal);
		
		// Each label holds at most 11 characters, enough for any int since -2147483648 is 11 long;
		// this initial text stays on screen until an update or reset writes a number.
		tagText = new ChangeableText(380, 10, font1, "12345678910", 11); //tag amount
		crystalText = new ChangeableText(550, 10, font2, "12345678910", 11); //crystal amount
		
		// Settings.level is read only here, so a later change to it does not show until addScore
		// runs again.
		waveText = new ChangeableText(200, 10, font3, "WAVE:"+Settings.level, 11);
		waveText.setScale(0.8f);
		
		tagText.setScale(0.8f);
		crystalText.setScale(0.8f);
		dogtag.setScale(0.8f);
		crystal.setScale(0.8f);
		
		ascene.attachChild(tagText);
		ascene.attachChild(crystalText);
		
		ascene.attachChild(waveText);
		
	}

	
	public void removeScore(Scene ascene){
		ascene.detachChild(dogtag);
		dogtag = null;
		ascene.detachChild(crystal);
		crystal = null;
		
		ascene.detachChild(tagText);
		ascene.detachChild(crystalText);
		
		ascene.detachChild(waveText);
		
		tagText = null;
		crystalText = null;
		waveText = null;
	}
	
	public void updateTags(int amount){
		tagAmount = tagAmount+amount;
		Settings.tagAmount = tagAmount;
		tagText.setText(""+tagAmount);
		
	}
	
	public void reset(){
		Settings.crystalsGained = 0;
		tagAmount = Settings.tagAmount;
		crystalAmount = Settings.crystalAmount;
		tagText.setText(""+tagAmount);
		crystalText.setText(""+crystalAmount);
	}
	
	public void updateCrystals(int amount){
		crystalAmount = crystalAmount+amount;
		Settings.crystalAmount = crystalAmount;
		crystalText.setText(""+crystalAmount);
	}

}

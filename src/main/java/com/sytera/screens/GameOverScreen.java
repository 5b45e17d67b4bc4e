/*
 * Builds the game-over overlay, a background with home and reload buttons, and attaches it to or
 * detaches it from the scene. loadGameOver must run before showGameover or hideGameover, since it
 * stores the scene they use.
 */
package com.sytera.screens;

import com.sytera.texturemanager.TextureManager;
import com.sytera.zombiedefense.PressButton;
import com.sytera.zombiedefense.VikingDefenderActivity;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class GameOverScreen {

	Scene sce;
	TextureManager tex;
	VikingDefenderActivity viking;
	Sprite background;
	PressButton reload;
	PressButton home;
	
	public void loadGameOver(Scene scene, TextureManager te,VikingDefenderActivity vik){
		viking = vik;
		tex = te;
		background = new Sprite(0f,0f,tex.getTextureRegion("gameover_background"));
		
		home = new PressButton(480-10,160+10,tex.getTextureRegion("home")){

			@Override
			public void onSlide() {
				
				
			}

			@Override
			public void onPress() {
				
				
			}

			@Override
			public void onClick() {
				viking.homePressed();
				
			}
			
		};
		
		reload = new PressButton(80+120,160+10,tex.getTextureRegion("reload")){

			@Override
			public void onSlide() {
				
				
			}

			@Override
			public void onPress() {
				
				
			}

			@Override
			public void onClick() {
				// The overlay is taken down before the activity resets the scene.
				hideGameover();
				viking.resetScene();
				
			}
			
		};
		
		sce = scene;
	}
	
	
	
	
	public void showGameover(){
		// Achievements are updated each time the screen is shown, before anything is attached.
		viking.updateAchievements();
		sce.attachChild(background);
		sce.attachChild(home);
		sce.registerTouchArea(home);
		sce.attachChild(reload);
		sce.registerTouchArea(reload);
		
		
	}
	
	
	public void hideGameover(){
		sce.detachChild(background);
		sce.detachChild(home);
		sce.unregisterTouchArea(home);
		sce.detachChild(reload);
		sce.unregisterTouchArea(reload);
	}
	
}

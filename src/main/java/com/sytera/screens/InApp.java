/*
 * Builds the in-app purchase screen: a background, three coin buttons, three gem buttons and a
 * close button. A click on each purchase button calls the matching buy method on the activity's
 * inApps object. The close button does not hide the screen itself; it only sets the activity's
 * backPressed flag. addInApp must run before showInApp or hideInApp, and hideInApp reverses every
 * attach and touch registration that showInApp makes.
 */
package com.sytera.screens;

import com.sytera.bradsave.SaveData;
import com.sytera.texturemanager.TextureManager;
import com.sytera.zombiedefense.PressButton;
import com.sytera.zombiedefense.VikingDefenderActivity;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class InApp {

	Scene sce;
	Sprite background;
	TextureManager texture;
	
	PressButton close;
	
	PressButton gold1;
	PressButton gold2;
	PressButton gold3;
	
	PressButton crystal1;
	PressButton crystal2;
	PressButton crystal3;
	
	VikingDefenderActivity acti;
	
	SaveData saveGame;
	
	/**
	 * Stores the scene and activity that later calls depend on, and builds every sprite once; show
	 * and hide reuse them.
	 */
	public void addInApp(Scene scene, TextureManager tex,VikingDefenderActivity act,SaveData save){
		texture = tex;
		saveGame = save;
		acti = act;
		sce = scene;
		background = new Sprite(0f,0f,texture.getTextureRegion("inapp_background"));
		// Coin buttons form a left column at x 20 and gem buttons a right column at x 420, with
		// rows at y 100, 200 and 300.
		gold1 = new PressButton(10+10,130-30,
				texture.getTextureRegion("20000")){

			@Override
			public void onSlide() {
				
				
			}

			@Override
			public void onPress() {
				
				
			}

			@Override
			public void onClick() {
				// The purchase itself is left to the activity's inApps object; press and slide do
				// nothing on these buttons.
				acti.inApps.buy20000Coins();
				
				
			}
			
		};
		gold2 = new PressButton(10+10,200,
				texture.getTextureRegion("60000")){

			@Override
			public void onSlide() {
				
				
			}

			@Override
			public void onPress() {
				
				
			}

			@Override
			public void onClick() {
				acti.inApps.buy60000Coins();
				
				
			}
			
		};
		gold3 = new PressButton(10+10,300,
				texture.getTextureRegion("250000")){

			@Override
			public void onSlide() {
				
				
			}

			@Override
			public void onPress() {
				
				
			}

			@Override
			public void onClick() {
				acti.inApps.buy250000Coins();
				
				
			}
			
		};
		crystal1 = new PressButton(420,130-30,
				texture.getTextureRegion("200gems")){

			@Override
			public void onSlide() {
				
				
			}

			@Override
			public void onPress() {
				
				
			}

			@Override
			public void onClick() {
				acti.inApps.buy200Gems();
				
				
			}
			
		};
		crystal2 = new PressButton(420,200,
				texture.getTextureRegion("600gems")){

			@Override
			public void onSlide() {
				
				
			}

			@Override
			public void onPress() {
				
				
			}

			@Override
			public void onClick() {
				acti.inApps.buy600Gems();
				
				
			}
			
		};
		crystal3 = new PressButton(420,300,
				texture.getTextureRegion("3600gems")){

			@Override
			public void onSlide() {
				
				
			}

			@Override
			public void onPress() {
				
				
			}

			@Override
			public void onClick() {
				acti.inApps.buy3600Gems();
				
				
			}
			
		};
		close = new PressButton(360,405,
				texture.getTextureRegion("buyscreen_close")) {

			@Override
			public void onSlide() {


			}

			@Override
			public void onPress() {


			}

			@Override
			public void onClick() {
				// Sets a flag on the activity instead of calling hideInApp directly.
				acti.backPressed = true;
			}

		};
	}
	
	/**
	 * Ads are removed and inAppScreen is set true before any button goes up; the close button is
	 * attached and registered last.
	 */
	public void showInApp(){
		acti.removeAds();
		sce.attachChild(background);
		acti.inAppScreen = true;
		sce.attachChild(gold1);
		sce.attachChild(gold2);
		sce.attachChild(gold3);
		sce.attachChild(crystal1);
		sce.attachChild(crystal2);
		sce.attachChild(crystal3);
		sce.registerTouchArea(gold1);
		sce.registerTouchArea(gold2);
		sce.registerTouchArea(gold3);
		sce.registerTouchArea(crystal1);
		sce.registerTouchArea(crystal2);
		sce.registerTouchArea(crystal3);
		sce.attachChild(close);
		sce.registerTouchArea(close);
	}
	
	/**
	 * Each button is both detached and unregistered, so none takes touches after hiding.
	 */
	public void hideInApp(){
		sce.detachChild(background);
		sce.detachChild(gold1);
		sce.detachChild(gold2);
		sce.detachChild(gold3);
		sce.detachChild(crystal1);
		sce.detachChild(crystal2);
		sce.detachChild(crystal3);
		sce.detachChild(close);
		sce.unregisterTouchArea(gold1);
		sce.unregisterTouchArea(gold2);
		sce.unregisterTouchArea(gold3);
		sce.unregisterTouchArea(crystal1);
		sce.unregisterTouchArea(crystal2);
		sce.unregisterTouchArea(crystal3);
		sce.unregisterTouchArea(close);
	}
	
}

/*
 * Runs the main menu. addMainScreen builds all sprites and buttons once and stores the scene,
 * activity and save data. showMain attaches them and registers their touch areas; update, called
 * repeatedly while the menu is up, bobs the sprite on the right and flashes the art; hideMain
 * detaches everything. Button handlers change Settings flags, the saved share time and the "AVAds"
 * preferences, and some open store pages through the activity. Removing the ad panel is deferred:
 * removeAd only sets flags, and the next update detaches the panel.
 */
package com.sytera.screens;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.sytera.bradsave.SaveData;
import com.sytera.texturemanager.TextureManager;
import com.sytera.zombiedefense.PressButton;
import com.sytera.zombiedefense.Settings;
import com.sytera.zombiedefense.Sound;
import com.sytera.zombiedefense.VikingDefenderActivity;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class MainScreen {

	/**
	 * hidden stops update from animating. showQuestion makes the rate prompt appear only on the
	 * first showMain of this instance. removeAd asks the next update to detach the ad panel.
	 */
	boolean hidden, showQuestion, removeAd = false;
	/**
	 * Time of the last accepted share click, used for a 20-second debounce.
	 */
	long shareTime;

	VikingDefenderActivity acti;

	SaveData saveGame;

	Sprite background, title, grub, grub2, viking, viking2, viking3, coinGain,
			background2, rateBack;
	Sprite noSound, noMusic;

	Scene scene;
	PressButton start, more, share, sound, music, bigAd, closeAd, confirmRate, cancelRate;

	/**
	 * Vertical step per update of the bobbing sprites, either +3 or -3.
	 */
	int mover = 1;

	public void addMainScreen(Scene sce, TextureManager mainT,
			TextureManager buttonT, TextureManager zombieT,
			TextureManager bigAdT, VikingDefenderActivity act, SaveData saveGame) {

		// Loading the sound settings first lets the Settings.music check below reflect the saved
		// state.
		saveGame.loadSound(act);
		if (!Settings.music)
			Sound.music(false);

		this.saveGame = saveGame;
		scene = sce;
		acti = act;
		background = new Sprite(0, 0,
				buttonT.getTextureRegion("mainbackground"));
		background2 = new Sprite(0, 0,
				buttonT.getTextureRegion("mainbackgroundflash"));

		viking = new Sprite(10, 40, mainT.getTextureRegion("vikingplain"));
		viking2 = new Sprite(10, 40, mainT.getTextureRegion("viking"));
		viking3 = new Sprite(10, 40, mainT.getTextureRegion("vikingflash"));

		grub = new Sprite(520, 0, mainT.getTextureRegion("gruber"));
		grub2 = new Sprite(520, 0, mainT.getTextureRegion("gruberflash"));

		title = new Sprite(150, 20, mainT.getTextureRegion("mainTitle"));

		start = new PressButton(620, 320,
				mainT.getTextureRegion("start")) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {
				Sound.playSound(29);
				hideMain();
				acti.showSelectGame();
			}

			@Override
			public void onSlide() {
				
			}
		};

		more = new PressButton(210, 283,
				mainT.getTextureRegion("more")) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {

				acti.more();
			}

			@Override
			public void onSlide() {
				
			}
		};

		
		// Reward badge drawn as a child of the share button; 24*60*60*1000 below is one day, or
		// 86,400,000 ms.
		coinGain = new Sprite(0, 0, zombieT.getTextureRegion("share2"));
		
		// the share reward is available once a day
		if(saveGame.getShareTime(acti) + 24 * 60 * 60 * 1000 < System.currentTimeMillis()){
			coinGain.setVisible(true);
		}
		else{
			coinGain.setVisible(false);

			}
		
		confirmRate = new PressButton(20, 200, mainT.getTextureRegion("okbutton")) {
			
			@Override
			public void onSlide() {
				
			}
			
			@Override
			public void onPress() {

			}
			
			@Override
			public void onClick() {
			      final SharedPreferences sharedPrefs = acti
						.getSharedPreferences("AVAds", 0);
				final SharedPreferences.Editor editor = sharedPrefs.edit();

					final Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sytera.zombiedefense"));
					acti.startActivity(myIntent);
					// Marking rated as true keeps showRateQuestion from ever attaching the popup
					// again.
					editor.putBoolean("rated", true);
					editor.commit();
				
				removeRateQuestions();
			}
		};
		cancelRate = new PressButton(240, 200, mainT.getTextureRegion("cancelbutton")) {
			
			@Override
			public void onSlide() {
				
			}
			
			@Override
			public void onPress() {

			}
			
			@Override
			public void onClick() {
				removeRateQuestions();
			}
		};
		// The OK and cancel buttons are children of the popup, so their positions are relative to
		// it; their touch areas are registered separately in showRateQuestion.
		rateBack = new Sprite(180, 20, (mainT.getTextureRegion("ratepopup")));
		rateBack.attachChild(cancelRate);
		rateBack.attachChild(confirmRate);
		
		share = new PressButton(400, 400,
				mainT.getTextureRegion("share")) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {
				// Clicks within 20 seconds of the last accepted one are ignored.
				if((System.currentTimeMillis() - shareTime) > (20*1000)){
					 shareTime = System.currentTimeMillis();
				acti.shareIt();
				
				// The reward time is saved only if the previous one is more than a day old, and
				// saving it hides the badge until the next day.
				if(MainScreen.this.saveGame.getShareTime(MainScreen.this.acti) + 24 * 60 * 60 * 1000 < System.currentTimeMillis()){
					MainScreen.this.saveGame.saveShareTime(MainScreen.this.acti, System.currentTimeMillis());
					coinGain.setVisible(false);

				}
					}
				
			}

			@Override
			public void onSlide() {
				
			}
		};
		
		share.attachChild(coinGain);

		
		sound = new PressButton(20, 320,
				mainT.getTextureRegion("sound")) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {

				// After saveSound the cross overlay follows Settings.sounds; noSound is assigned
				// further down, but before any click can arrive.
				saveGame.saveSound(acti);
				if(Settings.sounds){
					noSound.setVisible(false);
				}
				else{
					noSound.setVisible(true);
				}
			}

			@Override
			public void onSlide() {
				
			}
		};

		bigAd = new PressButton(20, 70,  bigAdT.getTextureRegion("fullstick")) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {

				// Only flags removal here; update does the detaching.
				removeAd();

				final Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sytera.stickmanstunts"));
				acti.startActivity(myIntent);

			}

			@Override
			public void onSlide() {
				
			}
		};

		closeAd = new PressButton(720, 70,
				bigAdT.getTextureRegion("exit")) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {
				removeAd();
			}

			@Override
			public void onSlide() {
				
			}
		};
		

		noSound =new Sprite(0, 0, zombieT.getTextureRegion("no_sound"));
		sound.attachChild(noSound);
		// Scaling about the top-left corner keeps the shrunk cross at the button's origin.
		noSound.setScaleCenter(0, 0);
		noSound.setScale(0.49f);
		if(Settings.sounds){
			noSound.setVisible(false);
		}
		
		music = new PressButton(20, 400,
				mainT.getTextureRegion("music")) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {
				saveGame.saveMusic(acti);
				if(Settings.music){
					noMusic.setVisible(false);
				}
				else{
					noMusic.setVisible(true);
				}
			}

			@Override
			public void onSlide() {
				
			}
		};

		

		// Uses the same no_sound texture as the sound cross, here as the music-off overlay.
		noMusic =new Sprite(0, 0, zombieT.getTextureRegion("no_sound"));
		music.attachChild(noMusic);
		noMusic.setScaleCenter(0, 0);
		noMusic.setScale(0.49f);
		if(Settings.music){
			noMusic.setVisible(false);
		}

		

	}

	public void showMain() {
		
		if(saveGame.getShareTime(acti) + 24 * 60 * 60 * 1000 < System.currentTimeMillis()){
			coinGain.setVisible(true);
		}
		else{
			coinGain.setVisible(false);

			}
		acti.removeAds();
		saveGame.loadWeps(acti);
		// The pause menu may have changed sound or music since this screen's overlays were set.
		noSound.setVisible(!Settings.sounds);
		noMusic.setVisible(!Settings.music);
		// Restarting count and resetting the visibilities below starts the flash cycle from the
		// plain art.
		count = 0;

		acti.mainLoaded = true;
		hidden = false;
		scene.attachChild(background);
		scene.attachChild(background2);
		scene.attachChild(title);
		scene.attachChild(grub);
		scene.attachChild(grub2);
		scene.attachChild(viking);
		scene.attachChild(viking2);
		scene.attachChild(viking3);
		background2.setVisible(false);

		background.setVisible(true);
		viking2.setVisible(false);
		viking3.setVisible(false);
		viking.setVisible(true);
		grub2.setVisible(false);
		grub.setVisible(true);

		
		// Without an ad to show, removedAd is set so hideMain skips detaching the ad buttons.
		if(Settings.showAd){
			scene.registerTouchArea(closeAd);
			scene.registerTouchArea(bigAd);
		}
		else{
			Settings.removedAd = true;
		}
		
		scene.attachChild(start);
		scene.registerTouchArea(start);

		scene.attachChild(more);
		scene.registerTouchArea(more);
		
		
		scene.attachChild(share);
		scene.registerTouchArea(share);

		scene.attachChild(sound);
		scene.registerTouchArea(sound);

		scene.attachChild(music);
		scene.registerTouchArea(music);

		if(!showQuestion){
			showQuestion = true;
			showRateQuestion();
		}
		// Ad buttons are attached last so they are drawn above the menu, and showAd is cleared so
		// the panel appears only once.
		if(Settings.showAd){

			scene.attachChild(bigAd);
			scene.attachChild(closeAd);
			Settings.showAd = false;
		}
	}

	public void hideMain() {
		// Taking down the rate popup first also stops its buttons from taking touches.
		removeRateQuestions();
		hidden = true;

		acti.mainLoaded = false;
		scene.detachChild(title);
		scene.detachChild(background);
		scene.detachChild(background2);
		scene.detachChild(grub);
		scene.detachChild(grub2);
		scene.detachChild(viking);
		scene.detachChild(viking2);
		scene.detachChild(viking3);
		scene.detachChild(start);
		scene.unregisterTouchArea(start);
		scene.detachChild(more);
		scene.unregisterTouchArea(more);
		scene.detachChild(share);
		scene.unregisterTouchArea(share);

		scene.detachChild(sound);
		scene.unregisterTouchArea(sound);
		scene.detachChild(music);
		scene.unregisterTouchArea(music);
		
		// Ad buttons are detached only while removedAd is false, meaning the panel was shown and
		// not closed; the flag is then set.
		if (!Settings.removedAd) {
			scene.detachChild(closeAd);
			scene.unregisterTouchArea(closeAd);
			scene.detachChild(bigAd);
			scene.unregisterTouchArea(bigAd);
			Settings.removedAd = true;
		}

	}

	public void removeAd() {

		removeAd = true;
		Settings.removedAd = true;

	}

	/**
	 * Update counter that drives the flash cycle.
	 */
	int count = 0;

	public void update() {
		if (hidden == false) {
			if (removeAd == true) {

				scene.detachChild(bigAd);
				scene.unregisterTouchArea(bigAd);

				scene.detachChild(closeAd);
				scene.unregisterTouchArea(closeAd);

				removeAd = false;

			}

			// The direction flips at the bounds: starting at y 0, the sprite climbs 3, 6, ... 72,
			// turns at 72 and returns to 0, so it moves between 0 and 72.
			if (grub.getY() <= 0)
				mover = 3;
			else if (grub.getY() >= 70)
				mover = -3;

			grub.setPosition(520, grub.getY() + mover);

			// The flash copy follows the plain sprite's position.
			grub2.setPosition(520, grub.getY());

			// alternate between the plain and the flash sprites
			if (count == 3) {
				grub.setVisible(false);
				grub2.setVisible(true);
				viking.setVisible(false);
				viking2.setVisible(false);

				viking3.setVisible(true);

				background.setVisible(false);
				background2.setVisible(true);

			} else if (count == 6) {

				grub.setVisible(true);
				grub2.setVisible(false);
				viking.setVisible(true);

				viking2.setVisible(false);
				viking3.setVisible(false);

				background.setVisible(true);
				background2.setVisible(false);

				count = 0;

			}
			// Counting from 0 after a reset gives a 6-call cycle: the flash art shows when count
			// hits 3 and the plain art when it hits 6, each for 3 calls.
			count++;

		}

	}
	
	public void showRateQuestion(){
		final SharedPreferences sharedPrefs = acti
				.getSharedPreferences("AVAds", 0);
		// Every call adds one to the saved "times opened" entry, even when the app is already
		// rated; only an unrated app shows the popup.
		int timesOpen = sharedPrefs.getInt("times opened", 0);
		boolean rated = sharedPrefs.getBoolean("rated", false);
		final SharedPreferences.Editor editor = sharedPrefs.edit();

	
		editor.putInt("times opened", timesOpen+1);
		editor.commit();

		if(!rated){
			scene.attachChild(rateBack);
			
			scene.registerTouchArea(confirmRate);
			scene.registerTouchArea(cancelRate);

		}
	}
	/**
	 * Called from hideMain and from both popup buttons, so it may run when the popup is not
	 * attached.
	 */
	public void removeRateQuestions(){
	
			scene.unregisterTouchArea(confirmRate);
			scene.unregisterTouchArea(cancelRate);

			scene.detachChild(rateBack);
		
	}

}

/*
 * Shows a full-screen splash sprite: addPreloader builds it and stores the scene, attachPreloader
 * adds it, and removePreloader detaches it from whichever scene is passed.
 */
package com.sytera.screens;

import com.sytera.sprite.AVSprite;
import com.sytera.texturemanager.TextureManager;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class Preloader {

	
	Scene scene;
	Sprite back;
	
	
	public void addPreloader(Scene sce, TextureManager preloader){
		back = new AVSprite(0, 0, preloader.getTextureRegion("splash"));
		scene = sce;
		
	}
	
	public void attachPreloader(){
		scene.attachChild(back);
	}
	
	public void removePreloader(Scene sce){
		sce.detachChild(back);
	}
}

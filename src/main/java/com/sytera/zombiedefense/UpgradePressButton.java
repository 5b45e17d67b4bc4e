/*
 * Turns a sprite into a touch button: subclasses supply onPress, onClick and onSlide, and the
 * touch handler calls them as a touch goes down, lifts or moves over the sprite. The active flag
 * sets the tint, full colour when active and half grey when not. Touches call the handlers whether
 * or not the button is active. level is a plain counter that increaseLevel raises by one.
 */
package com.sytera.zombiedefense;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public abstract class UpgradePressButton extends Sprite{

	TouchEvent touchy;
	
	VikingDefenderActivity activity;
	
	public boolean active;
	public int level;	
	
	public UpgradePressButton(float pX, float pY, TextureRegion pTextureRegion, RectangleVertexBuffer pRectangleVertexBuffer) {
		
		super(pX, pY, pTextureRegion, pRectangleVertexBuffer);
		
		setUpButton();
	}

	public UpgradePressButton(float pX, float pY, TextureRegion pTextureRegion, ChangeableText level, ChangeableText price, VikingDefenderActivity act){
		
		super(pX, pY, pTextureRegion);	
		
		activity = act;
		
		this.attachChild(level);
		this.attachChild(price);
		
		setUpButton();
	}
	
	public UpgradePressButton(float pX, float pY, TextureRegion pTextureRegion, boolean active, VikingDefenderActivity act) {
		
		super(pX, pY, pTextureRegion);	
		
		activity = act;
		this.active = active;
		
		setUpButton();
		
	}

	/**
	 * The first two constructors never set active, so it is false and those buttons start grey
	 * until setActive is called.
	 */
	private void setUpButton(){
		if (active == false){
			this.setColor(0.5f, 0.5f, 0.5f);
		}
	}
	
	public TouchEvent getTouchEvent(){
		return(touchy);
	}
	
	public abstract void onSlide();

	public abstract void onClick();

	public abstract void onPress();
	
	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	    {
		
		// Every event returns true and so is consumed. A press inside greys the sprite, stores the
		// event for getTouchEvent, calls onPress, and calls tempHide if an activity was given. A
		// release inside calls onClick, and an active button gets its full colour back wherever
		// the finger lifts. Moving outside also brings back an active button's colour, and sliding
		// back in runs onSlide without greying it again.
		switch (pSceneTouchEvent.getAction())
	      {
	      case TouchEvent.ACTION_DOWN:
	        if (contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
	        {	        	
	          this.setColor(0.5f, 0.5f, 0.5f);
	          
	          
	          touchy = pSceneTouchEvent;
	          onPress();
	          
	          if (activity != null) {
	            activity.tempHide();
	          }
	        }
	        
	        
	        break;
	      case TouchEvent.ACTION_UP:
	        if (contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
	        {
	          onClick();
	          
	        }
	        
	        if(active == true){
	        	this.setColor(1, 1, 1);
	        }
	        break;
	      case TouchEvent.ACTION_MOVE:
	        if (!contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){
	          if(active == true){
	            this.setColor(1, 1, 1);
	          }
	        }else{
	        	touchy = pSceneTouchEvent;
	        	this.onSlide();
	        }
	      }
	 
		return(true);
	      
	}  
	
	public int getLevel(){
		return(level);
	}
	
	public void increaseLevel(){
		level++;
	}
	
	public boolean isActive(){
		return(active);
	}
	
	public void setActive(){
		active = true;
		this.setColor(1, 1, 1);
	}
	
	public void setInactive(){
		active = false;
		this.setColor(0.5f, 0.5f, 0.5f);
	}
}

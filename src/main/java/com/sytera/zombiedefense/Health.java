/*
 * Draws the castle health bar as a HUD group and tracks castle health. The attach, detach, damage
 * and reset methods use the hp group or green bar that addHealthBar creates, so it must run first,
 * and removeHealthBar sets them back to null. Damage shrinks the green bar in proportion to the
 * health left and copies the percentage into Settings.life.
 */
package com.sytera.zombiedefense;

import com.sytera.texturemanager.TextureManager;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class Health
{

	Sprite castle;
	Sprite back;
	Sprite green;
	Sprite shine;
	Entity hp;
	float healthPercentage = 100f;
	float health;
	int maxHealth;
	/**
	 * Green bar width at full health, captured once so that later widths scale from it.
	 */
	float maxHp;
	boolean dead;

	public void addHealthBar(Scene scene, TextureManager tex)
	{
		// Health Bar
		hp = new Entity();
		castle = new Sprite(40, 20, tex.getTextureRegion("healthCastle"));
		back = new Sprite(50, 23, tex.getTextureRegion("hpmain"));
		green = new Sprite(68, 27, tex.getTextureRegion("hpgreen"));
		shine = new Sprite(68, 27, tex.getTextureRegion("hpglint"));
		// GUI back
		hp.attachChild(back);
		hp.attachChild(green);
		hp.attachChild(shine);
		hp.attachChild(castle);
		hp.setPosition(80, 400);
		scene.attachChild(hp);
		dead = false;
		maxHp = green.getWidth();
		// Maximum health grows by 10 per fortify level, so level 3 gives 130.
		maxHealth=Settings.fortifyLevel*10 + 100;
		health = Settings.fortifyLevel*10 + 100;
		healthPercentage = 100f;
		Settings.life=(int) healthPercentage;
	}

	public void removeHealthBar(Scene scene, TextureManager tex)
	{
		// Health Bar
		hp.detachChild(back);
		hp.detachChild(green);
		hp.detachChild(shine);
		hp.detachChild(castle);

		scene.detachChild(hp);

		hp = null;
		back = null;
		green = null;
		shine = null;

		hp = null;
	}
	
	public void attachChilds(Sprite borderGreen)
	{
		hp.attachChild(borderGreen);
	}

	public void attachChild(PressButton mGameHud)
	{
		hp.attachChild(mGameHud);		
	}
	
	public void detachChilds(PressButton mGameHud)
	{
		hp.detachChild(mGameHud);		
	}
	
	public void damageHealth(int damage)
	{
		health-=damage;
		healthPercentage = health * (100f/maxHealth);
		Settings.life=(int) healthPercentage;
		// Example: with maxHealth 120, 30 damage leaves 90, or 75 percent, so the bar is three
		// quarters of maxHp; the texture region is cut to match, so the image is trimmed rather
		// than stretched.
		green.setWidth(maxHp * (healthPercentage / 100f));
		green.getTextureRegion().setWidth((int) (maxHp * (healthPercentage / 100f)));
		
		// Death is judged by bar width, not by health: anything under 1 pixel counts, including
		// negative widths from overkill.
		if(green.getWidth() < 1)
		{
			dead = true;
		}
	}
	
	public void reset()
	{
		// Re-reads the fortify level, so an upgrade made since setup takes effect here.
		health=Settings.fortifyLevel*10 + 100;
		maxHealth=Settings.fortifyLevel*10 + 100;
		healthPercentage = 100f;
		Settings.life=(int) healthPercentage;
		
		dead = false;
		green.setWidth(maxHp * (healthPercentage / 100f));
		green.getTextureRegion().setWidth((int) (maxHp * (healthPercentage / 100f)));
		Settings.life=(int) healthPercentage;
	}
	
	public int getPercentage()
	{
		return (int) healthPercentage;
	}
	
	public boolean getDead()
	{
		return dead;
	}

	public void attachChild(ParticleSystem part)
	{
		hp.attachChild(part);
		
	}

	public void detachChild(ParticleSystem part)
	{
		hp.detachChild(part);
		
	}
	public void detachChilde(Sprite part)
	{
		hp.detachChild(part);
		
	}
}

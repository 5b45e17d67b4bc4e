/*
 * Holds the on-screen text for perks, defensive perks, hero weapons and weapons as public static
 * strings. Most unlockable entries come in pairs: the plain name says what the item does, and the
 * name ending in Fail gives the requirement to unlock it. A "\n" inside a string splits the text
 * into two lines, and no string has more than one. The fields are not final, so any class can
 * reassign them.
 */
package com.sytera.screens;

public class Descriptions {

	
	//PERKS
	
	public static String reloading = "Increases the rate of fire of all\nweapons";
	
	/**
	 * The base perks reloading, accuracy and berserk have no Fail text, and later perks require
	 * them at stated levels.
	 */
	public static String accuracy = "Increases the damage of all weapons";
	
	public static String berserk = "Increases the time you can spend in\nberserk mode";
	
	/**
	 * Second-tier perks: each Fail text names one base perk at level 3 or above.
	 */
	public static String whirlwind = "Allows for multiple projectiles\ndealing a percentage of normal damage";
	public static String whirlwindFail ="Requires reloading at level 3 or above";
	
	public static String vitalstrike = "Gives attacks a chance to cause extra\ndamage over time";
	public static String vitalstrikeFail ="Requires accuracy at level 3 or above";

	public static String pushback = "Attacks push enemies back when they\nhit them";
	public static String pushbackFail ="Requires bereserking at level 3 or above";
	
	/**
	 * Third- and fourth-tier perks need two earlier perks, at levels 3 and 4 or at 4 and 4.
	 */
	public static String pathofthor = "Attacks damage more than one enemy\nfor a percentage of normal damage";
	public static String pathofthorFail ="Requires whirlwind at level 3 or above,\nand vital strike at level 4 or above";
	
	public static String cripplingshot = "Gives attacks a chance to immobilize\nenemies";
	public static String cripplingshotFail ="Requires vital strike at level 3 or above,\nand pushback at level 4 or above";
	
	public static String headshot = "Gives attacks a chance to instantly\nkill";
	public static String headshotFail ="Requires path of thor at level 4 or above,\nand crippling strike at level 4 or above";
	
	
	
	//defensive perks
	
	public static String fortify = "Increases the health of your castle";
	
	/**
	 * Defensive perks carry no Fail text.
	 */
	public static String beartraps = "Lays beartraps which slow enemies\nthat pass over them";
	
	public static String spikes = "Gives a wall of spikes which kill the\nfirst enemy that touch them";
	
	public static String landmines = "Lays landmines around the map\ndealing damage to enemies if triggered";
	
	public static String viniscousins = "Computer Controlled vikings who\nhelp out in killing enemies";
	
	/**
	 * A separate string with no Fail partner, worded for cousins at higher levels.
	 */
	public static String viniscousinsNext = "Levels now increase cousin damage and\nfire rate";
	
	
	//hero weapon
	
	public static String airsupport = "Fire attack, damages enemies around\npoint selected";
	
	public static String freezeray = "Ice attack, freezes enemies in a radius\naround point selected";
	
	public static String sunstone = "laser attack, fires a controllable\nbeam damaging all enemies it hits";
	
	/**
	 * The first entry of each element line (airsupport, freezeray, sunstone, crystalskull) has no
	 * requirement. Each stronger form needs the one before it at level 3 or above.
	 */
	public static String crystalskull = "Ghost attack, a wave of ghosts\ndamaging all enemies they touch";
	
	public static String bomberrun = "Strong fire attack, heavy damage to\nenemies in a large radius";
	public static String bomberrunFail ="Requires airsupport level 3 or above";
	
	public static String blizzardray = "Strong ice attack, freezes enemies in a\nlarge radius around point selected";
	public static String blizzardrayFail ="Requires freeze ray level 3 or above";
	
	public static String inferno = "Strong laser attack, fires a larger\ncontrollable beam";
	public static String infernoFail ="Requires sun stone level 3 or above";

    /**
     * The ghost line runs crystal skull, curse of xipe, soul storm; SoulCannon uses the Settings
     * amounts of these same three for its damage and cooldown.
     */
    public static String curseofxipe = "Strong ghost attack, ghosts move\nslower and cause more damage";
    public static String curseofxipeFail ="Requires crystal skull level 3 or above";
    
    public static String v2strike = "Ultimate fire attack, deals heavy\ndamageto all enemies on screen";
    public static String v2strikeFail ="Requires bomber run level 3 or above";
    
    public static String winterblast = "Ultimate ice attack, freezes all enemies\non screen";
    public static String winterblastFail ="Requires blizzard ray level 3 or above";
    
    public static String eyeofsunna = "Ultimate laser attack, fires a huge\ncontrollable laser";
    public static String eyeofsunnaFail ="Requires inferno level 3 or above";
    
    public static String soulstorm = "Ultimate ghost attack, ghosts move\nvery slowly and deal huge damage";
    public static String soulstormFail ="Requires curse of xipe level 3 or above";
    
    
    
    
    //weapons/ ammo
    
    public static String axe = "Low/medium damage, low speed";
    /**
     * Weapons unlock by wave reached, from 10 for the axe in steps of 10 up to 70 for the tankard,
     * with lightning also at 40.
     */
    public static String axeFail = "Defeat wave 10 or greater";
    
    /**
     * The starter knife has no Fail text.
     */
    public static String knife = "Basic starter weapon,\nlow damage, low speed";
    
    public static String dynamite = "Medium/high damage, low speed\ncauses AOE damage";
    public static String dynamiteFail = "Defeat wave 50 or greater";
    
    public static String ak47 = "Medium damage,\nmedium/high speed";
    public static String ak47Fail = "Defeat wave 40 or greater";
    
    public static String machinegun = "medium damage, medium speed";
    public static String machinegunFail = "Defeat wave 30 or greater";
    
    public static String rifle = "Medium damage, low speed";
    public static String rifleFail = "Defeat wave 20 or greater";
    
    /**
     * These two field names start with a capital letter, unlike the others, so any reference must
     * match that case.
     */
    public static String Bazooka = "High damage, lowspeed,\ncauses AOE damage";
    public static String BazookaFail = "Defeat wave 60 or greater";
    
    public static String tankard = "Very High damage, low speed\ncauses AOE damage over time";
    public static String tankardFail = "Defeat wave 70 or greater";

    
    public static String lightning = "Very high damage, Very high speed,\nimmobilizes enemies on hit";
    public static String lightningFail = "Defeat wave 40 or greater";

}

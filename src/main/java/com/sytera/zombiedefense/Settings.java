/*
 * Holds the game's global state as public static fields that any class reads and writes directly,
 * so no instance is ever needed. One group is string keys for entries in the preferences file
 * named by PREFS_NAME. The other is the live values those entries are loaded into and saved from,
 * plus tables of weapon prices. Score writes tagAmount and crystalAmount here on every change and
 * reads them back on reset. Sound clears music and sounds when its setup throws, and checks sounds
 * before each effect.
 */
package com.sytera.zombiedefense;

/**
 * Every field is static, so values last for the life of the process and are shared by every
 * screen; nothing in this class resets them, so a new game must set each one it relies on.
 */
public class Settings {
	
	public static boolean mainAd = false;			//if it's the main ad that's showing up
	
	public static float weakModifier = 1;
	
		//---------------Game service-----------------------------
	
		public static final String gameID = "YOUR_GAME_ID";					//id for game
		public static final String gameName = "Viking Defender";		//name for game
		public static final String gameKey = "YOUR_GAME_KEY";
		public static final String gameSecret = "YOUR_GAME_SECRET";
	
		//--------------SAVING----------------------------
		
		public static String PREFS_NAME = "vikingSave";		//name of the preferences file used for saving

		public static boolean hard = false;			//if playing on hard mode
		public static boolean hard1 = false;		
		public static boolean hard2 = false;		
		public static boolean hard3 = false;		
		
		public static boolean ads = true;				//allowing and asking for ads
		
		/**
		 * The strings from here on are keys, not values, so each must differ from every other key:
		 * two fields with the same string would read and write one entry, and changing a string
		 * means a value saved under the old one is no longer found.
		 */
		public static String ADS = "adverts";			//save for ads
		public static String SLOT = "slot";
		
		public static String SAVE_MONEY = "saveMoney";			//Save for money
		public static String SAVE_CRYSTAL = "saveStartCrystal";		//save for crystals
		public static String RATED_GAME = "ratedGame";			//saves if the user has rated the game or not
		public static String SHOW_ADS = "showAds";				//saves if ad should show or not
		
		/**
		 * Unlike its neighbours this is an int value, not a key, though it shares the SAVE_
		 * prefix.
		 */
		public static int SAVE_SLOT = 1;				//saves which slot is selected
		
		//save for money and crystal in shop, used for checking balance for shop
		public static String SAVE_CRYSTALS = "saveCrystals";
		public static String SAVE_WAVES = "saveWaves";
		
		/**
		 * These two keys pair by name with the boolean fields cousin1 and cousin2 further down.
		 */
		public static String SAVE_COUSIN1 = "cousin1";
		public static String SAVE_COUSIN2 = "cousin2";
		
		//also for shop to check currency
		public static String SAVE_MONEYS = "saveMoneys";
		
		public static String SAVE_GUN = "saveGun";
		
		//for the difficulty selection
		public static String SAVE_HARD = "saveHard";
		
		//------------------Tutorials-------------------
		
		public static String SAVE_TUTORIAL_1 = "savetutorial1";
		public static String SAVE_TUTORIAL_2 = "savetutorial2";
		public static String SAVE_TUTORIAL_3 = "savetutorial3";
		public static String SAVE_TUTORIAL_4 = "savetutorial4";
		public static String SAVE_TUTORIAL_5 = "savetutorial5";
		public static String SAVE_TUTORIAL_6 = "savetutorial6";
		public static String SAVE_TUTORIAL_7 = "savetutorial7";
		
		public static String SAVE_ACHIEVEMENT = "achievementsGained";
		
		//Equipped weapon saving
		public static String SAVE_EQUIPPED_FIRE = "eqsaveFire";
		public static String SAVE_EQUIPPED_GHOST = "eqsaveGhost";
		public static String SAVE_EQUIPPED_ICE = "eqsaveice";
		public static String SAVE_EQUIPPED_LAZER = "eqsavelazer";
		
		//ads
		public static boolean removedAd = false;
		public static boolean showAd = false;
		public static String SAVE_SHARE_TIME = "savesharetime";
		public static String SAVE_AD_TIME = "saveadtime";
		public static String SAVE_AD_SHOWN = "saveadsshownn";
		
		/**
		 * The four equipped values start at 0 and pair by name with the SAVE_EQUIPPED_ keys above,
		 * for example equippedIce with SAVE_EQUIPPED_ICE.
		 */
		public static int equippedFire = 0;
		public static int equippedIce = 0;
		public static int equippedGhost = 0;
		public static int equippedLazer = 0;
	
		//what gun type we are using in shop
		public static String GUN1 = "gun1";		
		/**
		 * All three start at 6, the same value as gunType below.
		 */
		public static int wep1 = 6;
		public static int wep2 = 6;
		public static int wep3 = 6;
		
		//sounds and musics
		public static String SAVE_SOUND = "sounds";
		public static String SAVE_MUSIC = "musics";
		
		//crystals
		public static String SAVE_CRYSTAL1 = "savecrystals200";
		public static String SAVE_CRYSTAL2 = "savecrystals600";
		public static String SAVE_CRYSTAL3 = "savecrystals3600";
		
		public static String SAVE_COINS1 = "savecoins20000";
		public static String SAVE_COINS2 = "savecoins60000";
		public static String SAVE_COINS3 = "savecoins250000";	
		
		//other
		public static String SAVE_RELOADING = "saveReloading"; 
		public static String SAVE_WHIRLWIND = "saveWhirlwind";
		public static String SAVE_ACCURACY = "saveAccuracy"; 
		public static String SAVE_BERSERK = "saveBerserk";
		public static String SAVE_VITALSTRIKE = "saveVitalStrike";
		public static String SAVE_PUSHBACK = "savePushback";
		public static String SAVE_PATHOFTHOR = "saveThor";
		public static String SAVE_CRIPPLINGSHOT = "savecriple";
		public static String SAVE_HEADSHOT = "saveHead";
		public static String SAVE_FORTIFY = "saveFort";
		
		//Trap Saves
		public static String SAVE_BEARTRAPS = "savBear";
		public static String SAVE_SPIKES = "saveSpike";
		public static String SAVE_LANDMINES = "saveLand";
		
		//SpecialWeapon saves
		public static String SAVE_COUSINS = "saveCousin";
		public static String SAVE_AIRSUPPORT = "saveair";
		public static String SAVE_FREEZERAY = "saveFreeze";
		public static String SAVE_SUNSSTONE = "saveSun";
		public static String SAVE_CRYSTALSKULL = "saveCrystal";
		public static String SAVE_BOMBERRUN = "saveBomber";
		public static String SAVE_BLIZZARDRAY = "saveBlizz";
		public static String SAVE_INFERNO = "saveInferno";
		public static String SAVE_CURSEOFXIPE = "saveCurse";
		public static String SAVE_V2STRIKE = "saveV2";
		public static String SAVE_WINTERBLAST = "saveWinter";
		public static String SAVE_EYEOFSUNNA = "saveEye";
		public static String SAVE_SOULSTORM = "saveSoulSto";
		
		/**
		 * There are nine level keys here, the same number as the rows in gunPrices and baseGun
		 * below.
		 */
		public static String SAVE_AXE_LEVEL = "saveAxeLe";
		public static String SAVE_MACHINEGUN_LEVEL = "saveMachineLe";
		public static String SAVE_KNIFE_LEVEL = "saveKnifeLe";
		public static String SAVE_DYNAMITE_LEVEL = "saveDynaLe";
		public static String SAVE_LIGHTNING_LEVEL = "saveLightLe";
		public static String SAVE_AK47_LEVEL = "saveAKLe";
		public static String SAVE_RIFLE_LEVEL = "saveRifeLe";
		public static String SAVE_RPG_LEVEL = "saveRPGLe";
		public static String SAVE_TANKARD_LEVEL = "saveTankardLe";
		
		
		//-----vars are used for saving and setting as save from stored save above---------
		public static int tagAmount;						//amount of tag currency player has
		public static boolean gruberSpawned = false;
		public static int gunType = 6;
		/**
		 * waveNumber and level are separate fields that both start at 1, and Score's wave label
		 * reads level, not waveNumber.
		 */
		public static int waveNumber = 1;					//first wave number
		public static int maxSpawn = 10;					//max spawn amount is going to be base 10
		public static int damage = 10;						//set damage to base 10 first
		public static boolean lightningFired = false;
		/**
		 * Score.reset sets crystalsGained back to 0, while crystalAmount is reloaded there rather
		 * than zeroed.
		 */
		public static int crystalsGained = 0;
		public static int crystalAmount = 3;				//crystal amount for this save
		public static int damage2 = 11;
		public static boolean cousin1 = false;
		public static boolean cousin2 = false;
		public static int trapAmount = 0;
		public static long reloading = 0L;
		public static int quality = 2;
		public static int accuracy = 10;
		public static boolean tankard = false;
		/**
		 * pushback, headshot, cripple and bleed are floats starting at 10, 10, 20 and 20. They are
		 * kept apart from the int fields pushbackLevel, headshotLevel and cripplingShotLevel
		 * further down.
		 */
		public static float pushback = 10;
		public static float headshot = 10;
		public static float cripple = 20;
		public static float bleed = 20;
		public static int maxThrough = 1;
		public static boolean whirlwind = true;
		public static boolean thor = false;
		public static int whirlwindLevel = 0;
		public static long fireTime = 250;
		public static long fireTime2 = 1000;
		public static long berserkTime = 5000;
		public static boolean berserking = false;
		public static int level = 1;
		/**
		 * life, the amount fields below and the counters further down have no initializer, so they
		 * hold Java's static defaults of 0, 0.0 or false until they are loaded or assigned.
		 */
		public static int life;
		
		public static int airsupportAmount;
		public static int cousinAmount;
		public static int blizzardrayAmount;
		public static int freezerayAmount;
		public static int crystalskullAmount;
		public static int sunstoneAmount;
		public static int bomberrunAmount;
		
		/**
		 * sounds and music start on. Sound.initSounds sets both to false if any step of its setup
		 * throws, and Sound.playSound and playLoopedSound play nothing while sounds is false.
		 */
		public static boolean sounds = true;
		public static boolean music = true;
		public static boolean soundsLoaded = false;
		
		public static boolean spikes = true;
		public static boolean traps = true;
		public static boolean mines = true;
		
		public static boolean new1 = false;
		public static boolean new2 = false;
		public static boolean new3 = false;
		
		public static boolean slot1 = false;
		public static boolean slot2 = false;
		public static boolean slot3 = false;
		
		//armoury setting
		public static int[][] gunPrices = {{3000,500,800,1100,1300,1600},	//first index is the weapon type
											{5000,800,1200,1600,2000,2400},	//second index 1,2,3,4,5 is the level of that weapon type 
											{2000,500,800,1100,1300,1600},	//values are prices
											{15000,1500,2000,2500,3000,3500},
											{200, 5, 7, 9, 11, 13},
											{10000, 800, 1200, 1600, 2000, 2400},
											{0, 200, 400, 800, 900, 1000},
											{1000, 300, 600, 900, 1200, 1500},
											{20000, 1500, 2000, 2500, 3000, 3500}};
		
		/**
		 * gunPrices above has nine rows of six ints, so gunPrices[1][0] is 5000 and
		 * gunPrices[1][3] is 1600, and an index past 8 or 5 throws ArrayIndexOutOfBoundsException.
		 * baseGun has the same nine rows, each a pair of ints.
		 */
		public static int[][]baseGun = {{17, 450}, {20, 400}, {14, 500}, {30, 700}, {50, 300}, {22, 700}, {9, 600}, {13, 600}, {35, 700}};
		
		public static int ghostsused;
		public static int grubersKilled;
		public static int ghostType;
		public static int robotsKilled;
		public static int tanksKilled;
		public static int berserksUsed;
		public static int kills;
		public static int bonusCrystals;
		public static int bombsUsed;
		public static int bossBeaten;
		public static int mineAmount;
		public static int spikeAmount;
		public static int eyeofsunnaAmount;
		public static int soulstormAmount;
		public static int winterblastAmount;
		public static int lazerUsed;
		public static int iceUsed;
		public static int inferoAmount;
		public static int laserType;
		public static int iceType;
		public static int fireType;
		public static int wave1;
		public static int wave2;
		public static int wave3;
		public static int fortify;
		public static int fortifyLevel;
		public static float thorPercentage;
		public static int curseofxipeAmount;
		public static int v2strikeAmount;
		public static int pushbackLevel;
		public static int vitalStrikeLevel;
		public static int berserkLevel;
		public static int headshotLevel;
		public static int shareCoinAmount;
		public static int thorLevel;
		public static int cripplingShotLevel;
			
}

/*
 * Keeps one game save slot in memory and moves it to and from the app's private SharedPreferences
 * file, alongside a few global values for sound, music, ads, achievements and purchase counts.
 * Per-slot values live under keys built by appending the slot number to a base key from Settings.
 * LoadData fills the fields from those keys and save writes them back, while the setters and level
 * lookups in between change only memory. setSaveID should run before LoadData or save so both use
 * the intended slot. Several methods also mirror values into static fields of Settings, and every
 * write ends with a synchronous commit.
 */
package com.sytera.bradsave;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytera.zombiedefense.Settings;
import com.sytera.zombiedefense.Sound;
import com.sytera.zombiedefense.VikingDefenderActivity;

/**
 * One instance holds the loaded slot. The keys SLOT, SAVE_HARD and GUN1 use the slot number minus
 * one, so slot 1 maps to suffix 0 there, but to suffix 1 for per-slot stats such as SAVE_CRYSTALS.
 */
public class SaveData {

    /**
     * Per-slot currency, progress and power levels. In this comma list only crystals (3) and
     * airSupportLevel (1) get initializers; the rest start at 0, including wave, which LoadData
     * and resetData default to 1.
     */
    int crystals = 3, wave, money, reloadingLevel, whirlwindLevel, accuracyLevel,
            berserkLevel, vitalStrikeLevel, pushbackLevel, thorLevel,
            cripplingLevel, headShotLevel, fortifyLevel, bearTrapLevel,
            spikesLevel, landminesLevel, cousinsLevel, airSupportLevel = 1,
            freezeRayLevel, sunStoneLevel, crystalSkullLevel, bomberRunLevel,
            blizzardRayLevel, infernoLevel, curseOfXipeLevel, v2StrikeLevel,
            winterBlastLevel, eyeOfSunnaLevel, soulStormLevel;

    /**
     * Weapon levels, reached by index 0 to 8 through getGunLevel and setGunLevel. knifeLevel
     * starts at 0 here, but LoadData and resetData default it to 1.
     */
    int axeLevel, machinegunLevel, knifeLevel, dynamiteLevel, lightningLevel,
            ak47Level, rifleLevel, RPGLevel, tankardLevel;

    int jeepHealth, maxJeepHealth, oil, grenades, currentTurret, accuracyLvl,
            clipSizeLvl;

    /**
     * Equipped gun index and power choices. The initializers match the defaults LoadData uses for
     * an empty slot; gun 6 maps to knifeLevel in getGunLevel.
     */
    int equippedGun = 6, equippedFire = 1, equippedSkull = 0, equippedIce = 0,
            equippedLazer = 0;

    /**
     * Current slot number, used as the key suffix by LoadData, save and saveTutorial. resetData
     * sets it to 0 when it resets the loaded slot.
     */
    int saveID;

    /**
     * Only LoadData and save touch these: they are read and written with the rest of the slot.
     */
    private boolean cousin1, cousin2;

    /**
     * Per-slot tutorial-seen flags for positions 1 to 7, filled by LoadData and set by
     * saveTutorial.
     */
    boolean tutorial1, tutorial2, tutorial3, tutorial4, tutorial5, tutorial6, tutorial7;

    /**
     * Counts every call in a persisted counter and returns true only when the count reaches 2, 3
     * or 5. For example, calls one to six return false, true, true, false, true, false, and every
     * later call returns false, because the counter is never reset here.
     */
    public boolean showBigAd(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                Settings.PREFS_NAME, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The default 0 means the first call ever stores 1.
        int amountShown = settings.getInt(Settings.SAVE_AD_SHOWN, 0);
        amountShown++;
        editor.putInt(Settings.SAVE_AD_SHOWN, amountShown);
        // commit writes synchronously, so the re-read that follows sees the incremented count.
        editor.commit();

        amountShown = settings.getInt(Settings.SAVE_AD_SHOWN, 0);

        if (amountShown == 2 || amountShown == 3 || amountShown == 5) {
            return true;
        }

        return false;
    }

    /**
     * Stores the timestamp for getsaveAdTime to return. Passing a null Long throws a
     * NullPointerException when it is unboxed for putLong.
     */
    public void saveAdTime(Context context, Long time) {
        SharedPreferences settings = context.getSharedPreferences(
                Settings.PREFS_NAME, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(Settings.SAVE_AD_TIME, time);
        editor.commit();
    }

    /**
     * Returns 0 when no time was ever stored.
     */
    public long getsaveAdTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                Settings.PREFS_NAME, android.content.Context.MODE_PRIVATE);
        return settings.getLong(Settings.SAVE_AD_TIME, 0);
    }

    /**
     * Returns 0 when saveShareTime has never run.
     */
    public long getShareTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                Settings.PREFS_NAME, android.content.Context.MODE_PRIVATE);
        return settings.getLong(Settings.SAVE_SHARE_TIME, 0);
    }

    /**
     * Besides storing the time, sets Settings.shareCoinAmount to 300. That static is changed in
     * memory only and is not written to preferences here.
     */
    public void saveShareTime(Context context, Long time) {
        SharedPreferences settings = context.getSharedPreferences(
                Settings.PREFS_NAME, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(Settings.SAVE_SHARE_TIME, time);
        Settings.shareCoinAmount = 300;
        editor.commit();
    }

    /**
     * Copies the saved sound and music switches into Settings. Both default to on when nothing is
     * stored yet.
     */
    public void loadSound(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                Settings.PREFS_NAME, android.content.Context.MODE_PRIVATE);
        Settings.sounds = settings.getBoolean(Settings.SAVE_SOUND, true);
        Settings.music = settings.getBoolean(Settings.SAVE_MUSIC, true);
    }

    /**
     * Toggles rather than saving a chosen value. The stored flag and Settings.sounds both become
     * the opposite of the current Settings.sounds, so loadSound should run first for the toggle to
     * start from the stored state.
     */
    public void saveSound(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                Settings.PREFS_NAME, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (Settings.sounds) {
            editor.putBoolean(Settings.SAVE_SOUND, false);
            Settings.sounds = false;
        } else {
            editor.putBoolean(Settings.SAVE_SOUND, true);
            Settings.sounds = true;
        }

        editor.commit();
    }

    /**
     * Toggles music the same way saveSound toggles sound. It also tells Sound to start or stop the
     * music right away, so playback matches the new flag before the commit.
     */
    public void saveMusic(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                Settings.PREFS_NAME, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (Settings.music) {
            editor.putBoolean(Settings.SAVE_MUSIC, false);
            Settings.music = false;
            Sound.music(false);
        } else {
            editor.putBoolean(Settings.SAVE_MUSIC, true);
            Settings.music = true;
            Sound.music(true);
        }

        editor.commit();
    }

    /**
     * Adds amount to the counter for achievement pos, commits, then reads the new total back and
     * calls unlock on the activity once it reaches that pos's threshold. Only the branch for pos
     * is tested. For example, pos 1 with 8 stored and amount 3 reaches 11, meets the threshold of
     * 10 and unlocks. Once past a threshold, every later call for that pos unlocks again. A pos
     * outside 0 to 32 only accumulates.
     */
    public void saveAchievements(Context context, int pos, int amount,
                                 VikingDefenderActivity acti) {
        SharedPreferences settings = context.getSharedPreferences(
                Settings.PREFS_NAME, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The key is the base key with pos appended, so each achievement keeps its own running
        // total starting from 0. A negative amount lowers it.
        editor.putInt(Settings.SAVE_ACHIEVEMENT + pos,
                settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) + amount);
        editor.commit();

        // Each branch passes a fixed id string together with pos. Thresholds differ per pos and
        // some repeat, such as 100, 400 and 800 across several groups.
        if (pos == 0 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 1) {
            acti.unlockAchievements("1576092", 0);
        } else if (pos == 1 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 10) {
            acti.unlockAchievements("1576102", 1);
        } else if (pos == 2 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 50) {
            acti.unlockAchievements("1576122", 2);
        } else if (pos == 3 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 1000) {
            acti.unlockAchievements("1576132", 3);
        } else if (pos == 4 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 3000) {
            acti.unlockAchievements("1576142", 4);
        } else if (pos == 5 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 6000) {
            acti.unlockAchievements("1576152", 5);
        } else if (pos == 6 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 3000) {
            acti.unlockAchievements("1576162", 6);
        } else if (pos == 7 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 12000) {
            acti.unlockAchievements("1576172", 7);
        } else if (pos == 8 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 25000) {
            acti.unlockAchievements("1576182", 8);
        } else if (pos == 9 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 30) {
            acti.unlockAchievements("1576192", 9);
        } else if (pos == 10 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 100) {
            acti.unlockAchievements("1576202", 10);
        } else if (pos == 11 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 500) {
            acti.unlockAchievements("1576212", 11);
        } else if (pos == 12 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 100) {
            acti.unlockAchievements("1576222", 12);
        } else if (pos == 13 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 400) {
            acti.unlockAchievements("1576232", 13);
        } else if (pos == 14 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 800) {
            acti.unlockAchievements("1576242", 14);
        } else if (pos == 15 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 100) {
            acti.unlockAchievements("1576252", 15);
        } else if (pos == 16 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 400) {
            acti.unlockAchievements("1576262", 16);
        } else if (pos == 17 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 800) {
            acti.unlockAchievements("1576272", 17);
        } else if (pos == 18 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 100) {
            acti.unlockAchievements("1576352", 18);
        } else if (pos == 19 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 400) {
            acti.unlockAchievements("1576362", 19);
        } else if (pos == 20 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 800) {
            acti.unlockAchievements("1576372", 20);
        } else if (pos == 21 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 100) {
            acti.unlockAchievements("1576382", 21);
        } else if (pos == 22 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 400) {
            acti.unlockAchievements("1576392", 22);
        } else if (pos == 23 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 800) {
            acti.unlockAchievements("1576402", 23);
        } else if (pos == 24 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 1) {
            acti.unlockAchievements("1576412", 24);
        } else if (pos == 25 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 5) {
            acti.unlockAchievements("1576422", 25);
        } else if (pos == 26 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 20) {
            acti.unlockAchievements("1576432", 26);
        } else if (pos == 27 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 1) {
            acti.unlockAchievements("1576442", 27);
        } else if (pos == 28 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 5) {
            acti.unlockAchievements("1576452", 28);
        } else if (pos == 29 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 20) {
            acti.unlockAchievements("1576462", 29);
        } else if (pos == 30 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 1) {
            acti.unlockAchievements("1576472", 30);
        } else if (pos == 31 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 5) {
            acti.unlockAchievements("1576482", 31);
        } else if (pos == 32 && settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) >= 20) {
            acti.unlockAchievements("1576492", 32);
        }
    }

    /**
     * Loads the summary for all three slots into Settings: equipped gun, wave, used flag and hard
     * flag. Gun, used and hard keys use suffixes 0 to 2, while waves use 1 to 3, matching how save
     * and resetData write slots 1 to 3. An empty slot reads gun 6, wave 1, unused and not hard.
     */
    public void loadWeps(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                Settings.PREFS_NAME, android.content.Context.MODE_PRIVATE);

        // save and resetData also write these GUN1 keys, so this summary follows the slot's
        // equipped gun without loading the whole slot.
        Settings.wep1 = settings.getInt(Settings.GUN1 + 0, 6);
        Settings.wep2 = settings.getInt(Settings.GUN1 + 1, 6);
        Settings.wep3 = settings.getInt(Settings.GUN1 + 2, 6);

        Settings.wave1 = settings.getInt(Settings.SAVE_WAVES + 1, 1);
        Settings.wave2 = settings.getInt(Settings.SAVE_WAVES + 2, 1);
        Settings.wave3 = settings.getInt(Settings.SAVE_WAVES + 3, 1);

        Settings.slot1 = settings.getBoolean(Settings.SLOT + 0, false);
        Settings.slot2 = settings.getBoolean(Settings.SLOT + 1, false);
        Settings.slot3 = settings.getBoolean(Settings.SLOT + 2, false);

        Settings.hard1 = settings.getBoolean(Settings.SAVE_HARD + 0, false);

        Settings.hard2 = settings.getBoolean(Settings.SAVE_HARD + 1, false);

        Settings.hard3 = settings.getBoolean(Settings.SAVE_HARD + 2, false);
    }

    /**
     * pos is 0-based. Values 0 and 1 pick their own keys; any other value, negative ones included,
     * writes the third slot's key.
     */
    public void saveDifficulty(int pos, boolean hard, Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                Settings.PREFS_NAME, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (pos == 0) {
            editor.putBoolean(Settings.SAVE_HARD + 0, hard);
        } else if (pos == 1) {
            editor.putBoolean(Settings.SAVE_HARD + 1, hard);
        } else {
            editor.putBoolean(Settings.SAVE_HARD + 2, hard);
        }
        editor.commit();
    }

    /**
     * Ads stay on until setAds has stored false.
     */
    public boolean checkAds(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                Settings.PREFS_NAME, android.content.Context.MODE_PRIVATE);
        return settings.getBoolean(Settings.ADS, true);
    }

    /**
     * Persists ads-off. If Settings.ads is still true, it asks the activity to remove the ads and
     * clears the flag, so while the flag stays false, repeated calls skip removeAds.
     */
    public void setAds(Context context, VikingDefenderActivity vik) {
        SharedPreferences settings = context.getSharedPreferences(
                Settings.PREFS_NAME, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(Settings.ADS, false);
        if (Settings.ads) {
            vik.removeAds();
            Settings.ads = false;
        }
        editor.commit();
    }

    /**
     * Writes fresh-slot defaults for saveIDs. The loaded slot stays the save target, or none (0)
     * if it is the one reset, so a later save cannot write stale values over the reset slot. The
     * defaults mirror the field initializers: 3 crystals, wave 1, fire power 1, gun 6, air support
     * 1 and knife level 1. Global keys such as achievements, ads and purchase counters are left
     * alone.
     */
    public void resetData(Context context, int saveIDs) {
        // Clearing the in-memory slot before writing the defaults makes save target slot 0 instead
        // of the reset slot until setSaveID is called again.
        if (this.saveID == saveIDs) this.saveID = 0;
        // This local shadows the field, so every key below uses the slot being reset, not the
        // loaded one.
        int saveID = saveIDs;
        SharedPreferences settings = context.getSharedPreferences(
                Settings.PREFS_NAME, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // resets the tutorials

        editor.putBoolean(Settings.SAVE_TUTORIAL_1 + saveID, false);
        editor.putBoolean(Settings.SAVE_TUTORIAL_2 + saveID, false);
        editor.putBoolean(Settings.SAVE_TUTORIAL_3 + saveID, false);
        editor.putBoolean(Settings.SAVE_TUTORIAL_4 + saveID, false);
        editor.putBoolean(Settings.SAVE_TUTORIAL_5 + saveID, false);
        editor.putBoolean(Settings.SAVE_TUTORIAL_6 + saveID, false);
        editor.putBoolean(Settings.SAVE_TUTORIAL_7 + saveID, false);

        editor.putInt(Settings.SAVE_CRYSTALS + saveID, 3);
        // This wave key is the same one loadWeps reads as the slot's wave summary, so the slot
        // list shows wave 1 after a reset.
        editor.putInt(Settings.SAVE_WAVES + saveID, 1);

        editor.putInt(Settings.SAVE_EQUIPPED_FIRE + saveID, 1);
        editor.putInt(Settings.SAVE_EQUIPPED_ICE + saveID, 0);
        editor.putInt(Settings.SAVE_EQUIPPED_GHOST + saveID, 0);
        editor.putInt(Settings.SAVE_EQUIPPED_LAZER + saveID, 0);
        editor.putInt(Settings.SAVE_GUN + saveID, 6);
        // GUN1, SLOT and SAVE_HARD are keyed from 0, so for slot 1 these three use suffix 0.
        editor.putInt(Settings.GUN1 + (saveID - 1), 6);

        editor.putInt(Settings.SAVE_MONEYS + saveID, 0);
        editor.putInt(Settings.SAVE_RELOADING + saveID, 0);
        editor.putInt(Settings.SAVE_WHIRLWIND + saveID, 0);
        editor.putInt(Settings.SAVE_ACCURACY + saveID, 0);
        editor.putInt(Settings.SAVE_BERSERK + saveID, 0);
        editor.putInt(Settings.SAVE_VITALSTRIKE + saveID, 0);
        editor.putInt(Settings.SAVE_PUSHBACK + saveID, 0);
        editor.putInt(Settings.SAVE_PATHOFTHOR + saveID, 0);
        editor.putInt(Settings.SAVE_CRIPPLINGSHOT + saveID, 0);
        editor.putInt(Settings.SAVE_HEADSHOT + saveID, 0);
        editor.putInt(Settings.SAVE_FORTIFY + saveID, 0);
        editor.putInt(Settings.SAVE_BEARTRAPS + saveID, 0);
        editor.putInt(Settings.SAVE_SPIKES + saveID, 0);
        editor.putInt(Settings.SAVE_LANDMINES + saveID, 0);
        editor.putInt(Settings.SAVE_COUSINS + saveID, 0);
        editor.putInt(Settings.SAVE_AIRSUPPORT + saveID, 1);
        editor.putInt(Settings.SAVE_FREEZERAY + saveID, 0);
        editor.putInt(Settings.SAVE_SUNSSTONE + saveID, 0);
        editor.putInt(Settings.SAVE_CRYSTALSKULL + saveID, 0);
        editor.putInt(Settings.SAVE_BOMBERRUN + saveID, 0);
        editor.putInt(Settings.SAVE_BLIZZARDRAY + saveID, 0);
        editor.putInt(Settings.SAVE_INFERNO + saveID, 0);
        editor.putInt(Settings.SAVE_CURSEOFXIPE + saveID, 0);
        editor.putInt(Settings.SAVE_V2STRIKE + saveID, 0);
        editor.putInt(Settings.SAVE_WINTERBLAST + saveID, 0);
        editor.putInt(Settings.SAVE_EYEOFSUNNA + saveID, 0);
        editor.putInt(Settings.SAVE_SOULSTORM + saveID, 0);
        editor.putInt(Settings.SAVE_AXE_LEVEL + saveID, 0);
        editor.putInt(Settings.SAVE_MACHINEGUN_LEVEL + saveID, 0);
        editor.putInt(Settings.SAVE_KNIFE_LEVEL + saveID, 1);
        editor.putInt(Settings.SAVE_DYNAMITE_LEVEL + saveID, 0);
        editor.putInt(Settings.SAVE_LIGHTNING_LEVEL + saveID, 0);
        editor.putInt(Settings.SAVE_AK47_LEVEL + saveID, 0);
        editor.putInt(Settings.SAVE_RIFLE_LEVEL + saveID, 0);
        editor.putInt(Settings.SAVE_RPG_LEVEL + saveID, 0);
        editor.putInt(Settings.SAVE_TANKARD_LEVEL + saveID, 0);
        // Cousin, used and hard flags are cleared as well, so loadWeps reports the slot as unused
        // and not hard afterwards.
        editor.putBoolean(Settings.SAVE_COUSIN1 + saveID, false);
        editor.putBoolean(Settings.SAVE_COUSIN2 + saveID, false);
        editor.putBoolean(Settings.SLOT + (saveID - 1), false);

        editor.putBoolean(Settings.SAVE_HARD + (saveID - 1), false);
        editor.commit();
    }

    /**
     * Fills every per-slot field from storage, using the same defaults as resetData for any
     * missing key, and copies the equipped powers into Settings. It also loads the six purchase
     * counters, which are global keys without a slot suffix.
     */
    public void LoadData(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                Settings.PREFS_NAME, android.content.Context.MODE_PRIVATE);

        // The defaults here match the equipped-field initializers, so a slot never written loads
        // the same choices as a new object.
        equippedGun = settings.getInt(Settings.SAVE_GUN + saveID, 6);
        equippedFire = settings.getInt(Settings.SAVE_EQUIPPED_FIRE + saveID, 1);
        equippedSkull = settings
                .getInt(Settings.SAVE_EQUIPPED_GHOST + saveID, 0);
        equippedIce = settings.getInt(Settings.SAVE_EQUIPPED_ICE + saveID, 0);
        equippedLazer = settings.getInt(Settings.SAVE_EQUIPPED_LAZER + saveID,
                0);

        // SAVE_HARD is keyed from 0, so this reads this slot's hard flag into the global
        // Settings.hard.
        Settings.hard = settings.getBoolean(Settings.SAVE_HARD + (saveID - 1),
                false);

        tutorial1 = settings.getBoolean(Settings.SAVE_TUTORIAL_1 + saveID,
                false);
        tutorial2 = settings.getBoolean(Settings.SAVE_TUTORIAL_2 + saveID,
                false);
        tutorial3 = settings.getBoolean(Settings.SAVE_TUTORIAL_3 + saveID,
                false);
        tutorial4 = settings.getBoolean(Settings.SAVE_TUTORIAL_4 + saveID,
                false);
        tutorial5 = settings.getBoolean(Settings.SAVE_TUTORIAL_5 + saveID,
                false);
        tutorial6 = settings.getBoolean(Settings.SAVE_TUTORIAL_6 + saveID,
                false);
        tutorial7 = settings.getBoolean(Settings.SAVE_TUTORIAL_7 + saveID,
                false);

        // The keys above used the saveID held on entry; the rest use Settings.SAVE_SLOT. setSaveID
        // writes the same value to both, so they agree when the slot was chosen through it.
        saveID = Settings.SAVE_SLOT;
        crystals = settings.getInt(Settings.SAVE_CRYSTALS + saveID, 3);

        wave = settings.getInt(Settings.SAVE_WAVES + saveID, 1);
        money = settings.getInt(Settings.SAVE_MONEYS + saveID, 0);

        cousin1 = settings.getBoolean(Settings.SAVE_COUSIN1 + saveID, false);
        cousin2 = settings.getBoolean(Settings.SAVE_COUSIN2 + saveID, false);

        reloadingLevel = settings.getInt(Settings.SAVE_RELOADING + saveID, 0);
        whirlwindLevel = settings.getInt(Settings.SAVE_WHIRLWIND + saveID, 0);
        accuracyLevel = settings.getInt(Settings.SAVE_ACCURACY + saveID, 0);
        berserkLevel = settings.getInt(Settings.SAVE_BERSERK + saveID, 0);
        vitalStrikeLevel = settings.getInt(Settings.SAVE_VITALSTRIKE + saveID,
                0);
        pushbackLevel = settings.getInt(Settings.SAVE_PUSHBACK + saveID, 0);
        thorLevel = settings.getInt(Settings.SAVE_PATHOFTHOR + saveID, 0);
        cripplingLevel = settings.getInt(Settings.SAVE_CRIPPLINGSHOT + saveID,
                0);
        headShotLevel = settings.getInt(Settings.SAVE_HEADSHOT + saveID, 0);
        fortifyLevel = settings.getInt(Settings.SAVE_FORTIFY + saveID, 0);
        bearTrapLevel = settings.getInt(Settings.SAVE_BEARTRAPS + saveID, 0);
        spikesLevel = settings.getInt(Settings.SAVE_SPIKES + saveID, 0);
        landminesLevel = settings.getInt(Settings.SAVE_LANDMINES + saveID, 0);
        cousinsLevel = settings.getInt(Settings.SAVE_COUSINS + saveID, 0);
        // Air support defaults to 1, unlike the other powers, matching its field initializer and
        // resetData.
        airSupportLevel = settings.getInt(Settings.SAVE_AIRSUPPORT + saveID, 1);
        freezeRayLevel = settings.getInt(Settings.SAVE_FREEZERAY + saveID, 0);
        sunStoneLevel = settings.getInt(Settings.SAVE_SUNSSTONE + saveID, 0);
        crystalSkullLevel = settings.getInt(Settings.SAVE_CRYSTALSKULL
                + saveID, 0);
        bomberRunLevel = settings.getInt(Settings.SAVE_BOMBERRUN + saveID, 0);
        blizzardRayLevel = settings.getInt(Settings.SAVE_BLIZZARDRAY + saveID,
                0);
        infernoLevel = settings.getInt(Settings.SAVE_INFERNO + saveID, 0);
        curseOfXipeLevel = settings
                .getInt(Settings.SAVE_CURSEOFXIPE + saveID, 0);
        v2StrikeLevel = settings.getInt(Settings.SAVE_V2STRIKE + saveID, 0);
        winterBlastLevel = settings.getInt(Settings.SAVE_WINTERBLAST + saveID,
                0);
        eyeOfSunnaLevel = settings.getInt(Settings.SAVE_EYEOFSUNNA + saveID, 0);
        soulStormLevel = settings.getInt(Settings.SAVE_SOULSTORM + saveID, 0);

        // gun branch
        axeLevel = settings.getInt(Settings.SAVE_AXE_LEVEL + saveID, 0);
        machinegunLevel = settings
                .getInt(Settings.SAVE_MACHINEGUN_LEVEL + saveID, 0);
        // Knife defaults to level 1, so the default gun 6 is usable on a fresh slot.
        knifeLevel = settings.getInt(Settings.SAVE_KNIFE_LEVEL + saveID, 1);
        dynamiteLevel = settings
                .getInt(Settings.SAVE_DYNAMITE_LEVEL + saveID, 0);
        lightningLevel = settings.getInt(Settings.SAVE_LIGHTNING_LEVEL
                + saveID, 0);
        ak47Level = settings.getInt(Settings.SAVE_AK47_LEVEL + saveID, 0);
        rifleLevel = settings.getInt(Settings.SAVE_RIFLE_LEVEL + saveID, 0);
        RPGLevel = settings.getInt(Settings.SAVE_RPG_LEVEL + saveID, 0);
        tankardLevel = settings.getInt(Settings.SAVE_TANKARD_LEVEL + saveID, 0);

        // Mirrored into Settings so code that reads the statics sees the loaded choices.
        // equippedGun is not mirrored here.
        Settings.equippedFire = equippedFire;
        Settings.equippedGhost = equippedSkull;
        Settings.equippedIce = equippedIce;
        Settings.equippedLazer = equippedLazer;

        // Purchase counts are shared by all slots. getInApp returns these values as of the last
        // LoadData, because saveInApp writes storage but not these fields.
        amount200Crystals = settings.getInt(Settings.SAVE_CRYSTAL1, 0);
        amount600Crystals = settings.getInt(Settings.SAVE_CRYSTAL2, 0);
        amount3600Crystals = settings.getInt(Settings.SAVE_CRYSTAL3, 0);

        amount20000Coins = settings.getInt(Settings.SAVE_COINS1, 0);
        amount60000Coins = settings.getInt(Settings.SAVE_COINS2, 0);
        amount250000Coins = settings.getInt(Settings.SAVE_COINS3, 0);

    }

    /**
     * Positions 1 to 6 map to their own flags; any other value, including 0 or 8, returns
     * tutorial7.
     */
    public boolean getTutorial(int pos) {
        return pos == 1 ? tutorial1
                : pos == 2 ? tutorial2
                : pos == 3 ? tutorial3 : pos == 4 ? tutorial4
                        : pos == 5 ? tutorial5
                                : pos == 6 ? tutorial6 : tutorial7;
    }

    /**
     * Marks the tutorial seen both in memory and under the current slot's key. As in getTutorial,
     * any pos outside 1 to 6 targets tutorial 7.
     */
    public void saveTutorial(int pos, Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                Settings.PREFS_NAME, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (pos == 1) {
            editor.putBoolean(Settings.SAVE_TUTORIAL_1 + saveID, true);
            tutorial1 = true;
        } else if (pos == 2) {
            editor.putBoolean(Settings.SAVE_TUTORIAL_2 + saveID, true);
            tutorial2 = true;
        } else if (pos == 3) {
            editor.putBoolean(Settings.SAVE_TUTORIAL_3 + saveID, true);
            tutorial3 = true;
        } else if (pos == 4) {
            editor.putBoolean(Settings.SAVE_TUTORIAL_4 + saveID, true);
            tutorial4 = true;
        } else if (pos == 5) {
            editor.putBoolean(Settings.SAVE_TUTORIAL_5 + saveID, true);
            tutorial5 = true;
        } else if (pos == 6) {
            editor.putBoolean(Settings.SAVE_TUTORIAL_6 + saveID, true);
            tutorial6 = true;
        } else {
            editor.putBoolean(Settings.SAVE_TUTORIAL_7 + saveID, true);
            tutorial7 = true;
        }
        editor.commit();
    }

    /**
     * Marks the current slot as used, and as hard when hard is true. A false hard leaves the
     * stored hard flag unchanged; resetData is what clears it.
     */
    public void saveNewGame(Context context, boolean hard) {
        SharedPreferences settings = context.getSharedPreferences(
                Settings.PREFS_NAME, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(Settings.SLOT + (saveID - 1), true);

        if (hard) {
            editor.putBoolean(Settings.SAVE_HARD + (saveID - 1), true);
        }

        editor.commit();
    }

    /**
     * Overwrites, rather than adds to, the stored count for purchase choice 0 to 5. Any other
     * choice stores nothing. Every call then turns ads off through setAds, whatever the choice.
     */
    public void saveInApp(Context context, int amount, int choice,
            VikingDefenderActivity act) {
        SharedPreferences settings = context.getSharedPreferences(
                Settings.PREFS_NAME, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (choice == 0) {
            editor.putInt(Settings.SAVE_CRYSTAL1, amount);
        } else if (choice == 1) {
            editor.putInt(Settings.SAVE_CRYSTAL2, amount);
        } else if (choice == 2) {
            editor.putInt(Settings.SAVE_CRYSTAL3, amount);
        } else if (choice == 3) {
            editor.putInt(Settings.SAVE_COINS1, amount);
        } else if (choice == 4) {
            editor.putInt(Settings.SAVE_COINS2, amount);
        } else if (choice == 5) {
            editor.putInt(Settings.SAVE_COINS3, amount);
        }

        editor.commit();

        setAds(context, act); // remove ads

    }

    /**
     * Purchase counters loaded by LoadData, one for each choice index that saveInApp and getInApp
     * use.
     */
    int amount200Crystals;
    int amount600Crystals;
    int amount3600Crystals;
    int amount20000Coins;
    int amount60000Coins;
    int amount250000Coins;

    /**
     * Choices 0 to 4 pick their own counter, and any other value returns the last one. Choice 2
     * also prints the amount to standard output.
     */
    public int getInApp(int choice) {
        int amount = 0;
        if (choice == 0) {
            amount = amount200Crystals;
        } else if (choice == 1) {
            amount = amount600Crystals;
        } else if (choice == 2) {

            amount = amount3600Crystals;
            System.out.println("CRYSTAL AMOUNT : " + amount);
        } else if (choice == 3) {
            amount = amount20000Coins;
        } else if (choice == 4) {
            amount = amount60000Coins;
        } else {
            amount = amount250000Coins;
        }

        return amount;

    }

    /**
     * Writes every in-memory per-slot field under the current saveID in one commit. Tutorials, the
     * used flag and the hard flag are written by their own methods, not here.
     */
    public void save(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                Settings.PREFS_NAME, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(Settings.SAVE_CRYSTALS + saveID, crystals);
        editor.putInt(Settings.SAVE_WAVES + saveID, wave);
        editor.putInt(Settings.SAVE_EQUIPPED_FIRE + saveID, equippedFire);
        editor.putInt(Settings.SAVE_EQUIPPED_ICE + saveID, equippedIce);
        editor.putInt(Settings.SAVE_EQUIPPED_GHOST + saveID, equippedSkull);
        editor.putInt(Settings.SAVE_EQUIPPED_LAZER + saveID, equippedLazer);
        editor.putInt(Settings.SAVE_GUN + saveID, equippedGun);
        // Keeps the gun summary read by loadWeps in step with the slot. With saveID 0, as after
        // resetData of the loaded slot, the suffix becomes -1, a key loadWeps does not read.
        editor.putInt(Settings.GUN1 + (saveID - 1), equippedGun);
        editor.putInt(Settings.SAVE_MONEYS + saveID, money);

        editor.putInt(Settings.SAVE_RELOADING + saveID, reloadingLevel);
        editor.putInt(Settings.SAVE_WHIRLWIND + saveID, whirlwindLevel);
        editor.putInt(Settings.SAVE_ACCURACY + saveID, accuracyLevel);
        editor.putInt(Settings.SAVE_BERSERK + saveID, berserkLevel);
        editor.putInt(Settings.SAVE_VITALSTRIKE + saveID, vitalStrikeLevel);
        editor.putInt(Settings.SAVE_PUSHBACK + saveID, pushbackLevel);
        editor.putInt(Settings.SAVE_PATHOFTHOR + saveID, thorLevel);
        editor.putInt(Settings.SAVE_CRIPPLINGSHOT + saveID, cripplingLevel);
        editor.putInt(Settings.SAVE_HEADSHOT + saveID, headShotLevel);
        editor.putInt(Settings.SAVE_FORTIFY + saveID, fortifyLevel);
        editor.putInt(Settings.SAVE_BEARTRAPS + saveID, bearTrapLevel);
        editor.putInt(Settings.SAVE_SPIKES + saveID, spikesLevel);
        editor.putInt(Settings.SAVE_LANDMINES + saveID, landminesLevel);
        editor.putInt(Settings.SAVE_COUSINS + saveID, cousinsLevel);
        editor.putInt(Settings.SAVE_AIRSUPPORT + saveID, airSupportLevel);
        editor.putInt(Settings.SAVE_FREEZERAY + saveID, freezeRayLevel);
        editor.putInt(Settings.SAVE_SUNSSTONE + saveID, sunStoneLevel);
        editor.putInt(Settings.SAVE_CRYSTALSKULL + saveID, crystalSkullLevel);
        editor.putInt(Settings.SAVE_BOMBERRUN + saveID, bomberRunLevel);
        editor.putInt(Settings.SAVE_BLIZZARDRAY + saveID, blizzardRayLevel);
        editor.putInt(Settings.SAVE_INFERNO + saveID, infernoLevel);
        editor.putInt(Settings.SAVE_CURSEOFXIPE + saveID, curseOfXipeLevel);
        editor.putInt(Settings.SAVE_V2STRIKE + saveID, v2StrikeLevel);
        editor.putInt(Settings.SAVE_WINTERBLAST + saveID, winterBlastLevel);
        editor.putInt(Settings.SAVE_EYEOFSUNNA + saveID, eyeOfSunnaLevel);
        editor.putInt(Settings.SAVE_SOULSTORM + saveID, soulStormLevel);
        // gun branch
        editor.putInt(Settings.SAVE_AXE_LEVEL + saveID, axeLevel);
        editor.putInt(Settings.SAVE_MACHINEGUN_LEVEL + saveID, machinegunLevel);
        editor.putInt(Settings.SAVE_KNIFE_LEVEL + saveID, knifeLevel);
        editor.putInt(Settings.SAVE_DYNAMITE_LEVEL + saveID, dynamiteLevel);
        editor.putInt(Settings.SAVE_LIGHTNING_LEVEL + saveID, lightningLevel);
        editor.putInt(Settings.SAVE_AK47_LEVEL + saveID, ak47Level);
        editor.putInt(Settings.SAVE_RIFLE_LEVEL + saveID, rifleLevel);
        editor.putInt(Settings.SAVE_RPG_LEVEL + saveID, RPGLevel);
        editor.putInt(Settings.SAVE_TANKARD_LEVEL + saveID, tankardLevel);

        editor.putBoolean(Settings.SAVE_COUSIN1 + saveID, cousin1);
        editor.putBoolean(Settings.SAVE_COUSIN2 + saveID, cousin2);

        editor.commit();
    }

    /**
     * Changes memory only; save persists it under SAVE_GUN and the GUN1 summary key.
     */
    public void setEquippedGun(int gun) {
        this.equippedGun = gun;
    }

    /**
     * Types 1 to 4 are fire, skull (stored under the ghost key), ice and lazer. Each updates both
     * this object and the Settings mirror; other types are ignored. The change reaches storage
     * only through save.
     */
    public void setEquippedPower(int powerType, int power) {
        if (powerType == 1) {
            this.equippedFire = power;
            Settings.equippedFire = power;
        } else if (powerType == 2) {
            this.equippedSkull = power;
            Settings.equippedGhost = power;
        } else if (powerType == 3) {
            this.equippedIce = power;
            Settings.equippedIce = power;
        } else if (powerType == 4) {
            this.equippedLazer = power;
            Settings.equippedLazer = power;
        }
    }

    /**
     * Uses the same type numbering as setEquippedPower; any other type returns 0.
     */
    public int getEquippedPower(int powerType) {
        return powerType == 1 ? equippedFire
                : powerType == 2 ? equippedSkull
                        : powerType == 3 ? equippedIce
                                : powerType == 4 ? equippedLazer : 0;

    }

    public int getEquippedGun() {
        return equippedGun;
    }

    /**
     * This gun index mapping is shared with setGunLevel and getRequiredLevel: 0 machinegun, 1
     * ak47, 2 rifle, 3 RPG, 4 lightning, 5 dynamite, 6 knife, 7 axe, 8 tankard. Any other index
     * gives 0.
     */
    public int getGunLevel(int gun) {
        int level = 0;
        switch (gun) {
        case 0:
            level = machinegunLevel;
            break;

        case 1:
            level = ak47Level;
            break;

        case 2:
            level = rifleLevel;
            break;

        case 3:
            level = RPGLevel;
            break;

        case 4:
            level = lightningLevel;
            break;

        case 5:
            level = dynamiteLevel;
            break;

        case 6:
            level = knifeLevel;
            break;

        case 7:
            level = axeLevel;
            break;

        case 8:
            level = tankardLevel;
            break;

        }

        return level;
    }

    /**
     * Returns a fixed requirement value per gun index. For example, gun 2 gives 20 and gun 4 gives
     * 80. Gun 6, the default gun, and any index outside 0 to 8 give 0.
     */
    public int getRequiredLevel(int gun) {
        int lvl = 0;
        switch (gun) {
        case 0:
            lvl = 30;
            break;

        case 1:
            lvl = 40;
            break;

        case 2:
            lvl = 20;
            break;

        case 3:
            lvl = 60;
            break;

        case 4:
            lvl = 80;
            break;

        case 5:
            lvl = 50;
            break;

        case 6:

            break;

        case 7:
            lvl = 10;
            break;

        case 8:
            lvl = 70;
            break;

        }

        return lvl;
    }

    /**
     * Changes memory only, using the same index mapping as getGunLevel. Unknown indexes are
     * ignored without error.
     */
    public void setGunLevel(int gun, int level) {
        switch (gun) {
        case 0:
            machinegunLevel = level;
            break;

        case 1:
            ak47Level = level;
            break;

        case 2:
            rifleLevel = level;
            break;

        case 3:
            RPGLevel = level;
            break;

        case 4:
            lightningLevel = level;
            break;

        case 5:
            dynamiteLevel = level;
            break;

        case 6:
            knifeLevel = level;
            break;

        case 7:
            axeLevel = level;
            break;

        case 8:
            tankardLevel = level;
            break;

        }

    }

    /**
     * Power indexes 0 to 25 follow this switch, not the field declaration order: 1 is accuracy and
     * 3 is whirlwind. Unknown indexes are ignored, and nothing is persisted until save.
     */
    public void setPowerLevel(int power, int level) {
        switch (power) {
        case 0:
            reloadingLevel = level;
            break;

        case 1:
            accuracyLevel = level;
            break;

        case 2:
            berserkLevel = level;
            break;

        case 3:
            whirlwindLevel = level;
            break;

        case 4:
            vitalStrikeLevel = level;
            break;

        case 5:
            pushbackLevel = level;
            break;

        case 6:
            thorLevel = level;
            break;

        case 7:
            cripplingLevel = level;
            break;

        case 8:
            headShotLevel = level;
            break;

        case 9:
            fortifyLevel = level;
            break;

        case 10:
            bearTrapLevel = level;
            break;

        case 11:
            spikesLevel = level;
            break;

        case 12:
            landminesLevel = level;
            break;

        case 13:
            cousinsLevel = level;
            break;

        case 14:
            airSupportLevel = level;
            break;

        case 15:
            freezeRayLevel = level;
            break;

        case 16:
            sunStoneLevel = level;
            break;

        case 17:
            crystalSkullLevel = level;
            break;

        case 18:
            bomberRunLevel = level;
            break;

        case 19:
            blizzardRayLevel = level;
            break;

        case 20:
            infernoLevel = level;
            break;

        case 21:
            curseOfXipeLevel = level;
            break;

        case 22:
            v2StrikeLevel = level;
            break;

        case 23:
            winterBlastLevel = level;
            break;

        case 24:
            eyeOfSunnaLevel = level;
            break;

        case 25:
            soulStormLevel = level;
            break;

        }

    }

    /**
     * Uses the same index mapping as setPowerLevel; unknown indexes return 0.
     */
    public int getPowerLevel(int power) {
        int level = 0;
        switch (power) {
        case 0:
            level = reloadingLevel;
            break;

        case 1:
            level = accuracyLevel;
            break;

        case 2:
            level = berserkLevel;
            break;

        case 3:
            level = whirlwindLevel;
            break;

        case 4:
            level = vitalStrikeLevel;
            break;

        case 5:
            level = pushbackLevel;
            break;

        case 6:
            level = thorLevel;
            break;

        case 7:
            level = cripplingLevel;
            break;

        case 8:
            level = headShotLevel;
            break;

        case 9:
            level = fortifyLevel;
            break;

        case 10:
            level = bearTrapLevel;
            break;

        case 11:
            level = spikesLevel;
            break;

        case 12:
            level = landminesLevel;
            break;

        case 13:
            level = cousinsLevel;
            break;

        case 14:
            level = airSupportLevel;
            break;

        case 15:
            level = freezeRayLevel;
            break;

        case 16:
            level = sunStoneLevel;
            break;

        case 17:
            level = crystalSkullLevel;
            break;

        case 18:
            level = bomberRunLevel;
            break;

        case 19:
            level = blizzardRayLevel;
            break;

        case 20:
            level = infernoLevel;
            break;

        case 21:
            level = curseOfXipeLevel;
            break;

        case 22:
            level = v2StrikeLevel;
            break;

        case 23:
            level = winterBlastLevel;
            break;

        case 24:
            level = eyeOfSunnaLevel;
            break;

        case 25:
            level = soulStormLevel;
            break;

        }

        return level;
    }

    public int getSaveID() {
        return saveID;
    }

    /**
     * Also publishes the slot to Settings.SAVE_SLOT, which LoadData reads for most of its keys, so
     * call this before LoadData.
     */
    public void setSaveID(int saveIDs) {
        this.saveID = saveIDs;
        Settings.SAVE_SLOT = this.saveID;
    }

    public int getWave() {
        return wave;
    }

    /**
     * Changes memory only; save writes it to the wave key that loadWeps shows for this slot.
     */
    public void setWave(int wave) {
        this.wave = wave;
    }

    public int getMoney() {
        return money;
    }

    /**
     * Like the other plain setters, this changes memory only until save commits it.
     */
    public void setMoney(int money) {

        this.money = money;
    }

    /**
     * Changes memory only; save stores it under the slot's crystals key.
     */
    public void setCrystals(int cryst) {
        crystals = cryst;
    }

    public int getCrystals() {
        return crystals;
    }

}

/*
 * Holds a player's running statistics in memory: per-vehicle kill counts, shots, hits, money and
 * XP totals, last-run results, eleven achievement flags and counts of bought gold and XP packs.
 * Part of this state is persisted through the SharedPreferences file Settings.PREFS_NAME. The
 * constructor loads only the ad and rated-game flags, and save writes only those two back.
 * addStartMoney and addStartCrystals also add an amount straight into the stored money or crystal
 * value of every save slot flagged as in use, then turn ads off and call save. All other fields
 * live only as long as this object.
 */
package com.sytera.bradsave;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytera.zombiedefense.Settings;

public class SharedSaveData {

    /**
     * Eleven per-vehicle kill counters that getKills sums, so its total reflects whatever the
     * setters last stored.
     */
    private int bikesDestroyed, jeepsDestroyed, buggiesDestroyed, trucksDestroyed,
            armourDestroyed, tank1sDestroyed, tank2sDestroyed, sidecardsDestroyed, hueysDestroyed, apachesDestroyed, airplanesDestroyed;
    private int startMoney, startCrystal;
    private long distanceTravelled;
    private int wavesSurvived;
    private int totalShots;
    private int totalHits;
    private int xpEarned;
    private int xpSpent;
    private int moneyGained;
    private int moneySpent;
    private int restarts;
    private int noMisses;
    private int milesTravelled;
    private int grenadesThrown;
    private boolean showAds = true;
    private boolean purchase = false;
    /**
     * One flag per achievement, indexed by ordinal 0 to 10; getTotalAchievements reports this
     * length, 11, however many are unlocked.
     */
    private boolean[] achievements = new boolean[11];
    /**
     * Set to true by setBoughtCounterfeiter; save does not write it, so it holds only for this
     * object's lifetime.
     */
    public boolean boughtCounterfeiter = false;
    /**
     * Number of each gold pack bought; getStartMoney weights each count by its pack size.
     */
    private int gold20000Bought, gold50000Bought, gold125000Bought;
    private int xp1000Bought, xp3000Bought, xp10000Bought;
    private boolean ratedGame;
    private int lastKills;

    /**
     * XP pack counts are kept in memory only; no method in this class turns them into an XP total.
     */
    public int getXp1000Bought() {
        return xp1000Bought;
    }

    public void setXp1000Bought(int amountOwned) {
        this.xp1000Bought = amountOwned;
    }

    public int getXp3000Bought() {
        return xp3000Bought;
    }

    public void setXp3000Bought(int amountOwned) {
        this.xp3000Bought = amountOwned;
    }

    public int getXp10000Bought() {
        return xp10000Bought;
    }

    public void setXp10000Bought(int amountOwned) {
        this.xp10000Bought = amountOwned;
    }

    public int getGold20000Bought() {
        return gold20000Bought;
    }

    public void setGold20000Bought(int amountOwned) {
        this.gold20000Bought = amountOwned;
    }

    public int getGold50000Bought() {
        return gold50000Bought;
    }

    public void setGold50000Bought(int amountOwned) {
        this.gold50000Bought = amountOwned;
    }

    public int getGold125000Bought() {
        return gold125000Bought;
    }

    public void setGold125000Bought(int amountOwned) {
        this.gold125000Bought = amountOwned;
    }

    public boolean isPurchase() {
        return purchase;
    }

    public void setPurchase(boolean purchase) {
        this.purchase = purchase;
    }

    /**
     * Results of the most recent run, stored and read back through plain setters and getters with
     * no persistence.
     */
    private int lastAccuracy, lastMoney, lastXP;
    private boolean lastComplete;

    /**
     * Mode 0 is Context.MODE_PRIVATE. Missing keys fall back to ads shown and game not rated,
     * which is the state on a first launch.
     */
    public SharedSaveData(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(
                Settings.PREFS_NAME, 0);
        showAds = settings.getBoolean(Settings.SHOW_ADS, true);
        ratedGame = settings.getBoolean(Settings.RATED_GAME, false);
    }

    /**
     * Derived from pack counts rather than from startMoney: 1 of 20000, 2 of 50000 and none of
     * 125000 give 20000 + 100000 = 120000.
     */
    public int getStartMoney() {
        return gold20000Bought * 20000 + gold50000Bought * 50000
                + gold125000Bought * 125000;
    }

    /**
     * Adds val to the in-memory startMoney and to the stored money of each occupied slot. For
     * example, with slots 1 and 3 flagged, slot 1 holding 500 and val 1000, slot 1 becomes 1500,
     * slot 3 gains 1000 and slot 2 is left as is.
     */
    public void addStartMoney(int val, Context mContext) {
        startMoney = startMoney + val;

        // Save this to file
        int storedAmount;
        SharedPreferences settings = mContext.getSharedPreferences(
                Settings.PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        // A slot's key is the base key with its number appended; a slot whose SLOT flag is missing
        // or false receives nothing.
        if (settings.getBoolean(Settings.SLOT + "" + 1, false)) {
            // storedAmount holds the slot's current stored amount, read with 0 as the default when
            // the key is missing.
            storedAmount = settings.getInt(Settings.SAVE_MONEY + "" + 1, 0);
            editor.putInt(Settings.SAVE_MONEY + "" + 1,
                    val + storedAmount);
        }
        if (settings.getBoolean(Settings.SLOT + "" + 2, false)) {
            storedAmount = settings.getInt(Settings.SAVE_MONEY + "" + 2, 0);
            editor.putInt(Settings.SAVE_MONEY + "" + 2,
                    val + storedAmount);
        }
        if (settings.getBoolean(Settings.SLOT + "" + 3, false)) {
            storedAmount = settings.getInt(Settings.SAVE_MONEY + "" + 3, 0);
            editor.putInt(Settings.SAVE_MONEY + "" + 3,
                    val + storedAmount);
        }

        // commit writes synchronously, so the slot totals are stored before save opens its own
        // editor for the flags.
        editor.commit();

        // Any credit turns ads off, and save persists that choice under SHOW_ADS.
        showAds = false;
        save(mContext);

    }

    /**
     * Same flow as addStartMoney but on the SAVE_CRYSTAL keys; the in-memory running total is what
     * getStartExp returns.
     */
    public void addStartCrystals(int val, Context mContext) {
        startCrystal = startCrystal + val;

        int storedAmount;
        // Save this to file
        SharedPreferences settings = mContext.getSharedPreferences(
                Settings.PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        if (settings.getBoolean(Settings.SLOT + "" + 1, false)) {
            storedAmount = settings.getInt(Settings.SAVE_CRYSTAL + "" + 1, 0);
            editor.putInt(Settings.SAVE_CRYSTAL + "" + 1,
                    val + storedAmount);
        }
        if (settings.getBoolean(Settings.SLOT + "" + 2, false)) {
            storedAmount = settings.getInt(Settings.SAVE_CRYSTAL + "" + 2, 0);
            editor.putInt(Settings.SAVE_CRYSTAL + "" + 2,
                    val + storedAmount);
        }
        if (settings.getBoolean(Settings.SLOT + "" + 3, false)) {
            storedAmount = settings.getInt(Settings.SAVE_CRYSTAL + "" + 3, 0);
            editor.putInt(Settings.SAVE_CRYSTAL + "" + 3,
                    val + storedAmount);
        }

        editor.commit();
        showAds = false;
        save(mContext);

    }

    public boolean shouldShowAds() {
        return showAds;
    }

    public boolean hasBoughtCounterfeiter() {
        return boughtCounterfeiter;
    }

    /**
     * Buying it also turns ads off; of these two changes, only the ad flag reaches storage through
     * save.
     */
    public void setBoughtCounterfeiter(Context mContext) {
        boughtCounterfeiter = true;
        showAds = false;
        save(mContext);
    }

    /**
     * Writes only the ad and rated-game flags; call it after setRatedGame for that change to
     * survive a restart.
     */
    public void save(Context mContext) {

        SharedPreferences settings = mContext.getSharedPreferences(
                Settings.PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(Settings.SHOW_ADS, showAds);
        editor.putBoolean(Settings.RATED_GAME, ratedGame);

        editor.commit();
    }

    public int getTotalAchievements() {
        return achievements.length;
    }

    /**
     * Counts the true flags, giving a value from 0 up to getTotalAchievements.
     */
    public int getAchievementsCompleted() {
        int counts = 0;
        for (int i = 0; i < achievements.length; i++) {
            if (achievements[i]) {
                counts++;
            }
        }
        return counts;
    }

    /**
     * ordinal must lie in 0 to 10, or the array access throws ArrayIndexOutOfBoundsException; the
     * same bound holds for setUnlockedAchievement.
     */
    public boolean unlockedAchievement(int ordinal) {
        return achievements[ordinal];
    }

    /**
     * Unlocking is one-way here; no method of this class clears a flag.
     */
    public void setUnlockedAchievement(int achiev) {
        achievements[achiev] = true;
    }

    public int getLastKills() {
        return lastKills;
    }

    public int getLastAccuracy() {
        return lastAccuracy;
    }

    public int getLastMoney() {
        return lastMoney;
    }

    public int getLastXP() {
        return lastXP;
    }

    public boolean getLastComplete() {
        return lastComplete;
    }

    public void setLastKills(int i) {
        lastKills = i;
    }

    public void setLastAccuracy(int i) {
        lastAccuracy = i;
    }

    public void setLastMoney(int i) {
        lastMoney = i;
    }

    public void setLastXP(int i) {
        lastXP = i;
    }

    public void setLastComplete(boolean b) {
        lastComplete = b;
    }

    public void setNoMisses(int i) {
        noMisses = i;
    }

    public int getNoMisses() {
        return noMisses;
    }

    public long getDistance() {
        return distanceTravelled;
    }

    public void setDistance(long d) {
        distanceTravelled = d;
    }

    /**
     * For example, 3 bikes and 2 jeeps with every other counter at zero give 5 kills.
     */
    public int getKills() {
        return bikesDestroyed + jeepsDestroyed + buggiesDestroyed
                + trucksDestroyed + armourDestroyed + tank1sDestroyed
                + tank2sDestroyed + sidecardsDestroyed + hueysDestroyed
                + apachesDestroyed + airplanesDestroyed;
    }

    public int getTotalShots() {
        return totalShots;
    }

    public void setTotalShots(int totalShots) {
        this.totalShots = totalShots;
    }

    public int getTotalHits() {
        return totalHits;
    }

    public void setTotalHits(int totalHits) {
        this.totalHits = totalHits;
    }

    public int getRestarts() {
        return restarts;
    }

    public void setRestarts(int restarts) {
        this.restarts = restarts;
    }

    public int getMoneyGained() {
        return moneyGained;
    }

    public void setMoneyGained(int moneyGained) {
        this.moneyGained = moneyGained;
    }

    public int getMoneySpent() {
        return moneySpent;
    }

    public void setMoneySpent(int moneySpent) {
        this.moneySpent = moneySpent;
    }

    public int getXpEarned() {
        return xpEarned;
    }

    public void setXpEarned(int xpEarned) {
        this.xpEarned = xpEarned;
    }

    public int getXpSpent() {
        return xpSpent;
    }

    public void setXpSpent(int xpSpent) {
        this.xpSpent = xpSpent;
    }

    public int getMilesTravelled() {
        return milesTravelled;
    }

    public void setMilesTravelled(int milesTravelled) {
        this.milesTravelled = milesTravelled;
    }

    public int getGrenadesThrown() {
        return grenadesThrown;
    }

    public void setGrenadesThrown(int grenadesThrown) {
        this.grenadesThrown = grenadesThrown;
    }

    public int getBikesDestroyed() {
        return bikesDestroyed;
    }

    public void setBikesDestroyed(int bikesDestroyed) {
        this.bikesDestroyed = bikesDestroyed;
    }

    public int getJeepsDestroyed() {
        return jeepsDestroyed;
    }

    public void setJeepsDestroyed(int jeepsDestroyed) {
        this.jeepsDestroyed = jeepsDestroyed;
    }

    public int getBuggiesDestroyed() {
        return buggiesDestroyed;
    }

    public void setBuggiesDestroyed(int buggiesDestroyed) {
        this.buggiesDestroyed = buggiesDestroyed;
    }

    public int getTrucksDestroyed() {
        return trucksDestroyed;
    }

    public void setTrucksDestroyed(int trucksDestroyed) {
        this.trucksDestroyed = trucksDestroyed;
    }

    public int getArmourDestroyed() {
        return armourDestroyed;
    }

    public void setArmourDestroyed(int armourDestroyed) {
        this.armourDestroyed = armourDestroyed;
    }

    public int getTank1sDestroyed() {
        return tank1sDestroyed;
    }

    public void setTank1sDestroyed(int tank1sDestroyed) {
        this.tank1sDestroyed = tank1sDestroyed;
    }

    public int getTank2sDestroyed() {
        return tank2sDestroyed;
    }

    public void setTank2sDestroyed(int tank2sDestroyed) {
        this.tank2sDestroyed = tank2sDestroyed;
    }

    public int getSidecardsDestroyed() {
        return sidecardsDestroyed;
    }

    public void setSidecardsDestroyed(int sidecardsDestroyed) {
        this.sidecardsDestroyed = sidecardsDestroyed;
    }

    public int getHueysDestroyed() {
        return hueysDestroyed;
    }

    public void setHueysDestroyed(int hueysDestroyed) {
        this.hueysDestroyed = hueysDestroyed;
    }

    public int getApachesDestroyed() {
        return apachesDestroyed;
    }

    public void setApachesDestroyed(int apachesDestroyed) {
        this.apachesDestroyed = apachesDestroyed;
    }

    public int getAirplanesDestroyed() {
        return airplanesDestroyed;
    }

    public void setAirplanesDestroyed(int airplanesDestroyed) {
        this.airplanesDestroyed = airplanesDestroyed;
    }

    public int getWavesSurvived() {
        return wavesSurvived;
    }

    public void setWavesSurvived(int w) {
        wavesSurvived = w;
    }

    /**
     * Returns the crystals added through addStartCrystals on this object, not the values stored
     * per slot.
     */
    public int getStartExp() {

        return startCrystal;
    }

    /**
     * Changes only memory; the value is persisted on the next save call.
     */
    public void setRatedGame(boolean b) {
        ratedGame = b;
    }

    public boolean getRatedGame() {
        return ratedGame;
    }
}

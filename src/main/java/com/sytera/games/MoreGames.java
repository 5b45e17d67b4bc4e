package com.sytera.games;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Package names of games, meant to be passed as the game argument of openStore.
 */
public class MoreGames {

	public static final String TOP_TRUCK = "com.sytera.toptruck";
	public static final String TOP_TRUCK_FREE = "com.sytera.toptruckfree";
	public static final String BIKEMANIA = "com.sytera.bikemania";
	public static final String BIKEMANIA_FREE = "com.sytera.bikemaniafree";
	public static final String WARZONE_GETAWAY = "com.sytera.warzone";
	public static final String SHERWOOD_SHOOTER = "com.sytera.sherwoodshooter";
    public static final String CLOWNING_AROUND = "com.sytera.clowningaround";
    public static final String CLOWNING_AROUND_FREE = "com.sytera.clowningaroundfree";
	public static final String CLOWNING_AROUND_WALLPAPER = "com.sytera.clowningaroundwallpaper";
    public static final String ANGRY_GRAN = "com.sytera.angrygran";

	
	/**
	 * 
	 * tries to open the market application to the game page
	 * @param a the activity that is calling the method
	 * @param game the game package name
	 */
	public static void openStore(Activity a, String game){
		
		// The market scheme needs an app store installed; if no activity handles the intent,
		// startActivity throws ActivityNotFoundException.
		a.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + game )));

	}

}

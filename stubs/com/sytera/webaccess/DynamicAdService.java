// Stands in for the dynamic-ad web service; a plain stand-in that answers locally with solid-colour placeholder ads and makes no network call.
package com.sytera.webaccess;

import android.graphics.Bitmap;
import android.graphics.Color;

public class DynamicAdService {

	/**
	 * One answered ad: its image and the store package id it links to.
	 */
	public static class Answer {
		public final Bitmap image;
		public final String storeId;

		Answer(Bitmap image, String storeId) {
			this.image = image;
			this.storeId = storeId;
		}
	}

	private static final String[] NAMES = { "promo", "levelcomplete1", "levelcomplete2", "levelcomplete3",
			"levelcomplete4", "levelcomplete5", "levelcomplete6" };
	private static final int[] COLOURS = { Color.rgb(200, 40, 40), Color.rgb(40, 160, 40), Color.rgb(40, 80, 200),
			Color.rgb(220, 180, 30), Color.rgb(150, 50, 180), Color.rgb(30, 170, 170), Color.rgb(230, 120, 30) };

	/**
	 * The ad called name at url, or null for a name the service does not know. A plain
	 * one-colour image per name; safe off the UI thread.
	 */
	public static Answer fetch(String url, String name) {
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equals(name)) {
				Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
				image.eraseColor(COLOURS[i]);
				return new Answer(image, "com.example.placeholder." + name);
			}
		}
		return null;
	}
}

// Stands in for the ad size constants; a plain stand-in with only the banner size.
package com.google.ads;

public class AdSize {

	/**
	 * The 320 by 50 banner.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}

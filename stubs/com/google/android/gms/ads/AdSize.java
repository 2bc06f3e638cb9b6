package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob banner size: only the size the app asks for.
 */
public class AdSize {

	/**
	 * Carries no width or height, unlike AdMob's BANNER, which is 320 by 50 dp.
	 */
	public static final AdSize BANNER = new AdSize();
}

package com.tappx;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * Stand-in for the Tappx banner SDK, which no registry here serves: it takes the banner, which may
 * be null, through the activity's lifecycle and does nothing with it.
 */
public class TAPPXAdBanner {

	public static void Pause(PublisherAdView banner) {
	}

	public static void Resume(PublisherAdView banner) {
	}

	public static void Destroy(PublisherAdView banner) {
	}
}

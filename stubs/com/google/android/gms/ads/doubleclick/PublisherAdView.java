package com.google.android.gms.ads.doubleclick;

/**
 * Stand-in for the publisher banner type that the menu hands to TAPPXAdBanner; never shown.
 */
public class PublisherAdView {
}

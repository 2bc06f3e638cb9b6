package com.appnext.appnextsdk;

import android.content.Context;

/**
 * Stand-in for the Appnext ad SDK, which no registry here serves. It shows no ads and uses no
 * network; it only keeps whether the bubble is shown, so the back key behaves as the screens say.
 */
public class Appnext {

	private boolean bubbleVisible = false;

	public Appnext(Context context) {
	}

	public void setAppID(String appID) {
	}

	public void showBubble() {
		bubbleVisible = true;
	}

	public boolean isBubbleVisible() {
		return bubbleVisible;
	}

	public void hideBubble() {
		bubbleVisible = false;
	}
}

/*
 * Wraps a plain-text ACTION_SEND intent carrying texto in a system chooser titled "Compartir" and
 * starts it from the given activity.
 */
package com.brinonix.milchistes;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a joke's text with the app the user picks.
 */
public class Social {

	public static void share(Activity activity, String texto) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, texto);
		activity.startActivity(Intent.createChooser(i, "Compartir"));
	}
}

/*
 * Reaches each screen the way a user does: it starts the menu with consent already given, clicks a
 * row and lets the manifest resolve the intent the row started, so a wrong intent filter fails the
 * test. clic drains the main looper so listeners have run before the caller asserts.
 */
package com.brinonix.milchistes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens the screens as the app joins them: the menu, then each row's intent resolved by the
 * manifest.
 */
class Pantallas {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The menu after the consent was given once. */
	static Inicial menu() {
		// commit rather than apply, so the flag is on disk before Inicial reads it and the consent
		// dialog stays away.
		app().getSharedPreferences("localPreferences", 0).edit().putBoolean("isFirstRun", false).commit();
		return Robolectric.buildActivity(Inicial.class).setup().get();
	}

	/** Clicks a menu row and returns the intent it started, or null. */
	static Intent fila(Inicial menu, int posicion) {
		ListView lista = menu.findViewById(R.id.listaInicio);
		lista.performItemClick(lista.getChildAt(posicion), posicion, posicion);
		// Takes the next unread intent off the app's started list, or null when the row started
		// none.
		return shadowOf(app()).getNextStartedActivity();
	}

	/** The activity that the manifest resolves for the intent, created and shown. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T abrir(Intent intent) throws Exception {
		ResolveInfo info = app().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		// A null resolution means no manifest entry accepts the intent with MATCH_DEFAULT_ONLY.
		assertNotNull("sin actividad para " + intent, info);
		// The unchecked cast is only checked where the caller assigns the result to T, which
		// throws ClassCastException on a mismatch.
		Class<T> clase = (Class<T>) Class.forName(info.activityInfo.name);
		return Robolectric.buildActivity(clase, intent).setup().get();
	}

	/** Opens the screen of a menu row. */
	static <T extends Activity> T pantalla(int posicion) throws Exception {
		return abrir(fila(menu(), posicion));
	}

	/** Types a number in the field and presses Enter (down and up). */
	static void escribir(Activity a, String numero) {
		EditText num = a.findViewById(R.id.num);
		num.setText(numero);
		// Both halves of Enter are sent because the field's key listener may act on either one.
		num.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		num.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	/** The number field and the joke shown. */
	static void seVe(Activity a, int n, String chiste) {
		assertEquals("" + n, ((EditText) a.findViewById(R.id.num)).getText().toString());
		assertEquals(chiste, ((TextView) a.findViewById(R.id.chiste)).getText().toString());
	}

	static void clic(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}

/*
 * Covers MIS CHISTES, which starts with "Chiste mío 1" to 3. Numbers clamp to 1..max, and an added
 * joke lands at max+1 and survives a reopen, while cancel adds nothing. Deleting shifts later
 * jokes down but never empties the list, and email sends the joke shown. dialogo clicks a button
 * and returns the dialog it opened.
 */
package com.brinonix.milchistes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 9, 10, 11 and 13: MIS CHISTES browses, adds, deletes and emails the user's own jokes.
 */
@RunWith(RobolectricTestRunner.class)
public class MisChistesTest {

	static AlertDialog dialogo(MisChistes m, int boton) {
		Pantallas.clic(m, boton);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void pulsar(AlertDialog d, int boton) {
		d.getButton(boton).performClick();
		// Idling the looper runs whatever the button's listener posted before the test reads the
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void recorreLaListaInicial() throws Exception {
		MisChistes m = Pantallas.pantalla(1);
		assertTrue(((LinearLayout) m.findViewById(R.id.linearLayout)).getChildAt(0) instanceof AdView);
		Pantallas.escribir(m, "7");
		// 7 is beyond the three jokes, so it clamps to 3.
		Pantallas.seVe(m, 3, "Chiste mío 3");
		Pantallas.clic(m, R.id.der);
		Pantallas.seVe(m, 3, "Chiste mío 3");
		Pantallas.escribir(m, "");
		Pantallas.seVe(m, 3, "Chiste mío 3");
		Pantallas.escribir(m, "0");
		Pantallas.clic(m, R.id.izq);
		Pantallas.seVe(m, 1, "Chiste mío 1");
		Pantallas.clic(m, R.id.der);
		Pantallas.seVe(m, 2, "Chiste mío 2");
		Pantallas.clic(m, R.id.next);
		Pantallas.seVe(m, m.n, "Chiste mío " + m.n);
	}

	@Test
	public void anadirGuardaElChisteYCancelarNo() throws Exception {
		MisChistes m = Pantallas.pantalla(1);
		AlertDialog d = dialogo(m, R.id.anadir);
		assertEquals("Agregar chiste", shadowOf(d).getTitle());
		((EditText) shadowOf(d).getView()).setText("Uno nuevo");
		pulsar(d, DialogInterface.BUTTON_POSITIVE);
		// The new joke takes position 4, after the three starting ones, and is shown at once.
		Pantallas.seVe(m, 4, "Uno nuevo");

		d = dialogo(m, R.id.anadir);
		((EditText) shadowOf(d).getView()).setText("Otro que no");
		pulsar(d, DialogInterface.BUTTON_NEGATIVE);
		// Cancel leaves max at 4 and drops the typed text.
		assertEquals(4, m.max);

		MisChistes otra = Pantallas.pantalla(1);
		Pantallas.escribir(otra, "9");
		// A fresh MIS CHISTES finds the added joke at 4, so it was saved and is not only held in
		// memory.
		Pantallas.seVe(otra, 4, "Uno nuevo");
	}

	@Test
	public void eliminarBorraYNoDejaLaListaVacia() throws Exception {
		MisChistes m = Pantallas.pantalla(1);
		Pantallas.escribir(m, "3");
		pulsar(dialogo(m, R.id.eliminar), DialogInterface.BUTTON_POSITIVE);
		// Deleting joke 3, the last one, moves the view to 2.
		Pantallas.seVe(m, 2, "Chiste mío 2");
		Pantallas.escribir(m, "1");
		pulsar(dialogo(m, R.id.eliminar), DialogInterface.BUTTON_POSITIVE);
		// Deleting joke 1 shifts the old joke 2 into position 1.
		Pantallas.seVe(m, 1, "Chiste mío 2");

		MisChistes otra = Pantallas.pantalla(1);
		assertEquals(1, otra.max);
		AlertDialog d = dialogo(otra, R.id.eliminar);
		// With one joke left, the delete dialog only warns, and its OK keeps the joke.
		assertEquals("Tienes que tener al menos un chiste en tu lista.", shadowOf(d).getMessage());
		pulsar(d, DialogInterface.BUTTON_POSITIVE);
		Pantallas.seVe(otra, 1, "Chiste mío 2");
	}

	@Test
	public void emailEnviaElChisteAlBuzon() throws Exception {
		MisChistes m = Pantallas.pantalla(1);
		Pantallas.escribir(m, "2");
		Pantallas.clic(m, R.id.email);
		Intent correo = shadowOf(Pantallas.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, correo.getAction());
		assertEquals("feedback@example.com", correo.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Nuevo chiste", correo.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Chiste mío 2", correo.getStringExtra(Intent.EXTRA_TEXT));
	}
}

/*
 * Exercises LISTA as the menu row opens it. The text is "Chiste n" for n from 1 to 900, typed
 * numbers clamp to that range and the arrows stop at both ends. The star toggles and saves to
 * fav.txt, where a second LISTA and FAVORITOS read it back, and sharing sends the joke through the
 * chooser.
 */
package com.brinonix.milchistes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Jobs 6, 7, 12 and the banner of job 15, on LISTA as the menu opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ListaTest {

	static void seVe(Lista l, int n) {
		Pantallas.seVe(l, n, "Chiste " + n);
	}

	static int icono(Lista l) {
		// Tells the icons apart by the drawable resource the button's background was created from.
		return shadowOf(l.findViewById(R.id.favoritos).getBackground()).getCreatedFromResId();
	}

	@Test
	public void recorreLosNovecientosChistes() throws Exception {
		Lista l = Pantallas.pantalla(0);
		assertTrue(((LinearLayout) l.findViewById(R.id.linearLayout)).getChildAt(0) instanceof AdView);
		// The starting position is whatever Lista chose, so only the field and text are checked
		// against each other.
		seVe(l, l.n);
		Pantallas.escribir(l, "0");
		seVe(l, 1);
		Pantallas.clic(l, R.id.izq);
		seVe(l, 1);
		Pantallas.clic(l, R.id.der);
		seVe(l, 2);
		Pantallas.escribir(l, "901");
		seVe(l, 900);
		Pantallas.clic(l, R.id.der);
		seVe(l, 900);
		Pantallas.escribir(l, "");
		seVe(l, 900);
		Pantallas.clic(l, R.id.next);
		seVe(l, l.n);
	}

	@Test
	public void elFavoritoSeGuardaYSeLeeDeNuevo() throws Exception {
		Lista l = Pantallas.pantalla(0);
		Pantallas.escribir(l, "7");
		// The icon is fav4 before the tap and fav3 after it, which is how an unmarked joke differs
		// from a marked one.
		assertEquals(R.drawable.fav4, icono(l));
		Pantallas.clic(l, R.id.favoritos);
		assertEquals(R.drawable.fav3, icono(l));
		String guardado = new BufferedReader(new InputStreamReader(l.openFileInput("fav.txt"))).readLine();
		// Joke 7 is the seventh flag, at index 6; only the first eight flags are compared.
		assertEquals("0*0*0*0*0*0*1*0*", guardado.substring(0, 16));

		Lista otra = Pantallas.pantalla(0);
		Pantallas.escribir(otra, "7");
		assertEquals(R.drawable.fav3, icono(otra));
		Favoritos f = Pantallas.pantalla(2);
		assertEquals("Chiste 7", ((TextView) f.findViewById(R.id.chiste)).getText().toString());
	}

	@Test
	public void compartirEnviaElChiste() throws Exception {
		Lista l = Pantallas.pantalla(0);
		Pantallas.escribir(l, "12");
		Pantallas.clic(l, R.id.compartir);
		Intent selector = shadowOf(Pantallas.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
		// The send intent itself sits inside the chooser as EXTRA_INTENT.
		Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, envio.getAction());
		assertEquals("Chiste 12", envio.getStringExtra(Intent.EXTRA_TEXT));
	}
}

/*
 * Marks jokes 5, 10 and 20 in LISTA, then opens FAVORITOS, which numbers them 1 to 3. Typed
 * numbers clamp to that range, the arrows stop at the ends and an empty entry changes nothing.
 * Unmarking writes to fav.txt, a '*'-separated line with the flag for joke k at index k-1.
 */
package com.brinonix.milchistes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Job 8: FAVORITOS lists only the jokes marked in LISTA, numbered 1..count, and unmarks them.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritosTest {

	@Test
	public void recorreYDesmarcaLosFavoritos() throws Exception {
		Lista l = Pantallas.pantalla(0);
		for (String n : new String[] { "5", "10", "20" }) {
			Pantallas.escribir(l, n);
			Pantallas.clic(l, R.id.favoritos);
		}

		Favoritos f = Pantallas.pantalla(2);
		assertTrue(((LinearLayout) f.findViewById(R.id.linearLayout)).getChildAt(0) instanceof AdView);
		Pantallas.escribir(f, "9");
		// 9 is past the three favourites, so it clamps to 3 and shows joke 20.
		Pantallas.seVe(f, 3, "Chiste 20");
		Pantallas.clic(f, R.id.der);
		Pantallas.seVe(f, 3, "Chiste 20");
		Pantallas.escribir(f, "");
		Pantallas.seVe(f, 3, "Chiste 20");
		Pantallas.escribir(f, "0");
		Pantallas.seVe(f, 1, "Chiste 5");
		Pantallas.clic(f, R.id.izq);
		Pantallas.seVe(f, 1, "Chiste 5");
		Pantallas.clic(f, R.id.der);
		Pantallas.seVe(f, 2, "Chiste 10");
		Pantallas.clic(f, R.id.next);
		// next picks a position the test does not fix, so it only checks that f.n maps through the
		// marked list to the joke shown.
		assertEquals("Chiste " + new int[] { 5, 10, 20 }[f.n - 1], ((TextView) f.findViewById(R.id.chiste)).getText().toString());

		Pantallas.escribir(f, "2");
		Pantallas.clic(f, R.id.favoritos);
		assertEquals(2, f.cont);
		String guardado = new BufferedReader(new InputStreamReader(f.openFileInput("fav.txt"))).readLine();
		String[] flags = guardado.split("\\*");
		// Joke 5 is index 4 and joke 20 index 19; only joke 10, index 9, was unmarked.
		assertEquals("1", flags[4]);
		assertEquals("0", flags[9]);
		assertEquals("1", flags[19]);
		// A second tap marks the same joke again.
		Pantallas.clic(f, R.id.favoritos);
		assertEquals(1, f.v_fav[9]);
		assertEquals(1, f.v_fav[19]);
	}

	@Test
	public void sinFavoritosUnNumeroNoCierraLaPantalla() throws Exception {
		Lista l = Pantallas.pantalla(0);
		Pantallas.escribir(l, "5");
		Pantallas.clic(l, R.id.favoritos);

		Favoritos f = Pantallas.pantalla(2);
		Pantallas.clic(f, R.id.favoritos);
		// Unmarking the only favourite drops cont to 0, yet the screen stays open and typing 4
		// clamps n to 1.
		assertEquals(0, f.cont);
		Pantallas.escribir(f, "4");
		assertEquals(1, f.n);
	}
}

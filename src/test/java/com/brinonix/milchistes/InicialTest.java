/*
 * Covers the menu screen, Inicial. The cookie dialog shows on each start until it is accepted,
 * which stores isFirstRun as false. The four rows carry their labels and background and open their
 * screens. FAVORITOS with nothing marked only shows a toast, and cancelling the exit dialog keeps
 * the menu open.
 */
package com.brinonix.milchistes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 2 to 5: consent, the menu rows and their actions, the favourites gate and the exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class InicialTest {

	@Test
	public void elConsentimientoSePideHastaAceptarlo() {
		Robolectric.buildActivity(Inicial.class).setup();
		AlertDialog cookies = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Cookies", shadowOf(cookies).getTitle());
		cookies.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the work the click queued finish before the preference is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// The default is true, so this fails if the key was never written.
		assertFalse(Pantallas.app().getSharedPreferences("localPreferences", 0).getBoolean("isFirstRun", true));

		// Clears the recorded dialog, so the null check below sees only what the second start
		// shows.
		ShadowDialog.reset();
		Robolectric.buildActivity(Inicial.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void cadaFilaAbreSuPantalla() throws Exception {
		Inicial menu = Pantallas.menu();
		ListView lista = menu.findViewById(R.id.listaInicio);
		String[] filas = { "LISTA", "MIS CHISTES", "FAVORITOS", "AYUDA" };
		for (int i = 0; i < 4; i++) {
			// A null convertView makes the adapter build a fresh row, so the label and background
			// come straight from it.
			TextView fila = (TextView) lista.getAdapter().getView(i, null, lista);
			assertEquals(filas[i], fila.getText().toString());
			assertEquals(0xFFFF8C00, ((ColorDrawable) fila.getBackground()).getColor());
		}
		assertTrue(Pantallas.abrir(Pantallas.fila(menu, 0)) instanceof Lista);
		assertTrue(Pantallas.abrir(Pantallas.fila(menu, 1)) instanceof MisChistes);
		assertTrue(Pantallas.abrir(Pantallas.fila(menu, 3)) instanceof Ayuda);
	}

	@Test
	public void sinFavoritosNoSeAbreFavoritos() {
		Inicial menu = Pantallas.menu();
		// No joke is marked in this test, so row 2 starts no activity and only the toast appears.
		assertNull(Pantallas.fila(menu, 2));
		assertEquals("No tienes chistes favoritos", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelarNoSaleDeLaApp() {
		Inicial menu = Pantallas.menu();
		menu.onBackPressed();
		AlertDialog salir = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Salir", shadowOf(salir).getTitle());
		salir.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(salir.isShowing());
		assertFalse(menu.isFinishing());
	}
}

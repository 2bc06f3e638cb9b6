/*
 * Drives the splash from the launcher intent to the menu. A shadow swaps in a holder that hands
 * out bitmap canvases and counts posts, and the test fires the holder's callbacks by hand. The
 * drawing loop runs for about 100 ms and then gets a destroy and a create, and the test polls for
 * the MENU intent that Load starts.
 */
package com.brinonix.milchistes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Job 1: the app's start. Load comes up from the launcher intent; the test then does the host's
 * part that Robolectric lacks: it creates the surface and gives the holder a canvas.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ArranqueTest.Superficie.class)
public class ArranqueTest {

	/** A surface whose holder gives a canvas over a bitmap and counts the frames posted. */
	@Implements(SurfaceView.class)
	public static class Superficie extends ShadowSurfaceView {
		/**
		 * Static so that the final assertion can read it without the shadow instance; nothing here
		 * resets it.
		 */
		static int fotogramas;
		/**
		 * Every locked canvas draws onto this one 320 by 470 bitmap, so each frame overwrites the
		 * last.
		 */
		final Bitmap pantalla = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				// Never returns null, so GameLoopThread's skip for a missing canvas is not
				// exercised here.
				return new Canvas(pantalla);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
				fotogramas++;
			}
		};

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	@Test
	public void laSonrisaCaeYAbreElMenu() throws Exception {
		Intent lanzador = Pantallas.app().getPackageManager().getLaunchIntentForPackage("com.brinonix.milchistes");
		Activity load = Robolectric.buildActivity(Load.class, lanzador).setup().visible().get();
		View vista = ((ViewGroup) load.findViewById(android.R.id.content)).getChildAt(0);
		// The cast goes through Object because shadowOf is typed to return ShadowSurfaceView; the
		// @Config shadow makes the runtime object a Superficie.
		Superficie superficie = (Superficie) (Object) shadowOf((SurfaceView) vista);
		// Calls surfaceCreated on every registered callback, as the platform would once the
		// surface exists.
		for (SurfaceHolder.Callback c : superficie.holder.getCallbacks()) c.surfaceCreated(superficie.holder);
		// The user leaves during the animation and comes back: the surface goes and is created again.
		Thread.sleep(100);
		for (SurfaceHolder.Callback c : superficie.holder.getCallbacks()) c.surfaceDestroyed(superficie.holder);
		for (SurfaceHolder.Callback c : superficie.holder.getCallbacks()) c.surfaceCreated(superficie.holder);

		Intent menu = null;
		// Polls up to 500 times at 20 ms, about 10 s in all, and stops as soon as a started
		// activity appears.
		for (int i = 0; i < 500 && menu == null; i++) {
			Thread.sleep(20);
			menu = shadowOf(Pantallas.app()).getNextStartedActivity();
		}
		// A last surfaceDestroyed lets the callbacks see the surface gone before the assertions
		// run.
		for (SurfaceHolder.Callback c : superficie.holder.getCallbacks()) c.surfaceDestroyed(superficie.holder);

		assertEquals("com.brinonix.milchistes.MENU", menu.getAction());
		assertTrue(load.isFinishing());
		// With PAUSA at 30 ms, more than 30 posts take at least 900 ms of looping, well past the
		// 100 ms before the surface was destroyed.
		assertTrue("fotogramas: " + Superficie.fotogramas, Superficie.fotogramas > 30);
		assertTrue(Pantallas.abrir(menu) instanceof Inicial);
	}
}

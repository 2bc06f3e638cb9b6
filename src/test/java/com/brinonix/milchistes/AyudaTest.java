/*
 * Checks the help screen. A leftward swipe of 200 px shows the next page, a touch that does not
 * move keeps the page, and a rightward swipe goes back. The back key needs two presses: the first
 * only hides the bubble and the second finishes.
 */
package com.brinonix.milchistes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 14 and 15: help pages turned by swipes, and the back key that first hides the bubble.
 */
@RunWith(RobolectricTestRunner.class)
public class AyudaTest {

	static void deslizar(ViewFlipper vf, float desde, float hasta) {
		long t = SystemClock.uptimeMillis();
		vf.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, desde, 100, 0));
		// Both events share downTime t and the UP comes at t+100, so the pair forms one 100 ms
		// gesture at y 100.
		vf.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, hasta, 100, 0));
	}

	@Test
	public void losDeslicesPasanLasPaginas() throws Exception {
		Ayuda a = Pantallas.pantalla(3);
		ViewFlipper vf = a.findViewById(R.id.viewFlipper);
		deslizar(vf, 300, 100);
		assertEquals(1, vf.getDisplayedChild());
		// Start and end x are equal, so the flipper must treat this as no swipe.
		deslizar(vf, 200, 200);
		assertEquals(1, vf.getDisplayedChild());
		deslizar(vf, 100, 300);
		assertEquals(0, vf.getDisplayedChild());
	}

	@Test
	public void atrasOcultaLaBurbujaYLuegoSale() throws Exception {
		Ayuda a = Pantallas.pantalla(3);
		assertTrue(a.appnext.isBubbleVisible());
		a.onBackPressed();
		assertFalse(a.appnext.isBubbleVisible());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}
}

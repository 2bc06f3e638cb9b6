/*
 * Shows help pages in a ViewFlipper that the user turns with horizontal swipes, and shows an
 * Appnext bubble on start. onCreate attaches a touch listener. The listener stores the x position
 * where a touch starts in init_x. When the finger lifts, it compares that start with the lift
 * position to pick the next or previous page. Each direction pairs one incoming and one outgoing
 * half-second slide, built new on every swipe. Back closes a visible bubble first and only then
 * leaves the screen.
 */
package com.brinonix.milchistes;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.appnext.appnextsdk.Appnext;

public class Ayuda extends Activity {

	private ViewFlipper vf;
	public float init_x;
	Appnext appnext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayuda);
		appnext = new Appnext(this);
		appnext.setAppID("YOUR_APPNEXT_APP_ID");
		appnext.showBubble();
		vf = (ViewFlipper) findViewById(R.id.viewFlipper);
		vf.setOnTouchListener(new ListenerTouchViewFlipper());
	}

	/**
	 * Moves the incoming page from one parent width to the right (+1.0) to its place (0.0),
	 * speeding up over 500 ms; a forward swipe pairs it with outToLeftAnimation.
	 */
	private Animation inFromRightAnimation() {
		Animation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	/**
	 * Moves the outgoing page from its place to one parent width to the left; none of the four
	 * slides changes y.
	 */
	private Animation outToLeftAnimation() {
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	/**
	 * Mirrors inFromRightAnimation for a backward swipe: the page enters from one parent width to
	 * the left.
	 */
	private Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	private Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(500);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}

	private class ListenerTouchViewFlipper implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {

			// Cuando se presiona la pantalla
			case MotionEvent.ACTION_DOWN:

				// Se reinicia valor
				init_x = event.getX();

				// Falling out of the switch returns true, which claims the gesture so the later
				// ACTION_UP reaches this listener.
				break;
			case MotionEvent.ACTION_UP:

				// Obtenemos el valor X
				float value = init_x - event.getX();

				// Si es mayor a 0, vamos a la derecha, si no es menor que 0
				if (value > 0) {

					// A finger moved left, for example from x=300 down to x=100, gives value 200,
					// so the next page slides in from the right.
					vf.setInAnimation(inFromRightAnimation());
					vf.setOutAnimation(outToLeftAnimation());
					vf.showNext();
				}

				// A move to the right gives a negative value and shows the previous page; a value
				// of exactly 0, a tap with no movement, changes nothing.
				if (value < 0) {

					vf.setInAnimation(inFromLeftAnimation());
					vf.setOutAnimation(outToRightAnimation());
					vf.showPrevious();
				}
				return false;
			default:
				return false;
			}

			return true;
		}

	} // Fin de ListenerTouchViewFlipper

	/**
	 * A first back press only hides a visible bubble, and a later one closes the screen.
	 */
	public void onBackPressed() {

		if (appnext.isBubbleVisible())
			appnext.hideBubble();
		else
			super.onBackPressed();

	} // onBackPressed

} // Fin

/*
 * Runs the splash's frame loop on its own thread: while running is true, each pass locks a canvas,
 * has the view draw under the holder's monitor, posts the frame and sleeps PAUSA milliseconds.
 */
package com.brinonix.milchistes;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Drawing loop of the splash. Each frame locks a canvas from the view's holder, lets the view
 * draw on it and posts it; a frame with no canvas is skipped.
 */
public class GameLoopThread extends Thread {

	// Pausa entre fotogramas, en milisegundos
	static final long PAUSA = 30;
	private LoadView view;
	/**
	 * volatile so that setRunning called from another thread stops the loop at its next check.
	 */
	private volatile boolean running = false;

	public GameLoopThread(LoadView view) {
		this.view = view;
	}

	public void setRunning(boolean run) {
		running = run;
	}

	@Override
	public void run() {
		SurfaceHolder holder = view.getHolder();
		while (running) {
			Canvas c = holder.lockCanvas();
			if (c != null) {
				synchronized (holder) {
					view.on_draw(c);
				}
				holder.unlockCanvasAndPost(c);
			}
			try {
				sleep(PAUSA);
			} catch (InterruptedException e) {
			}
		}
	}
}

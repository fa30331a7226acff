/*
 * Thread that calls CGame.instance.redraw from outside the UI thread, pacing its calls by spinning
 * on Thread.yield rather than sleeping.
 */
package com.bellebex.ui;

import game.CGame;

final class FrameThread extends Thread {
	final DrawHook hook;
	FrameThread(DrawHook hook) {
		this.hook=hook;
	}

	// Redraws five more frames, about 50 ms apart.
	@Override
	public final void run() {
		long deadline;
		int times = 0;
		while (times < 5) {
			deadline = 50 + System.currentTimeMillis();
			times++;
			CGame.instance.redraw();
			// The deadline is taken before redraw, so redraw time counts toward the 50 ms. If one
			// redraw takes 30 ms, the spin lasts only about 20 ms.
			while ((deadline > System.currentTimeMillis())) {
				Thread.yield();
			}
		}
	}

}

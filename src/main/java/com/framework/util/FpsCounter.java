/*
 * Estimates frames per second: tick counts calls, and every eighth call divides that count by the
 * real nanoseconds since the previous estimate; draw prints the value with one decimal at (0, 0)
 * through CGame.font when it is set.
 */
package com.framework.util;

import game.CGame;

import java.text.DecimalFormat;

public final class FpsCounter {
	public static long ONE_SECOND_NANOS = 1000000000L;

	private long lastTime = System.nanoTime();
	private double fps = 0.0;

	private DecimalFormat formatter = new DecimalFormat("0.0");

	private long frameTimeAccum = 0L;
	private long frameCount = 0L;

	public final void tick() {
		frameCount += 1L;
		// Each tick counts as 125 ms; the rate is recomputed every eight ticks
		frameTimeAccum += 125000000L;
		if (frameTimeAccum >= ONE_SECOND_NANOS) {
			long time = System.nanoTime();
			long diff = time - lastTime;
			// Eight ticks over 250000000 ns give 8 / 250000000 * 1e9 = 32.0.
			fps = (double) frameCount / diff * ONE_SECOND_NANOS;
			frameCount = 0L;
			frameTimeAccum = 0L;
			lastTime = time;
		}
	}

	public final void setFps(double fps) {
		this.fps = fps;
	}

	public final void draw() {
		if (CGame.font != null) {
			CGame.font.drawString("FPS:" + formatter.format(fps), 0, 0, 0);
		}
	}
}

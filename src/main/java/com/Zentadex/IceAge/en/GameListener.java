/*
 * Sets up and draws the game: a installs a TouchInput handler, builds the shared batch and sizes
 * the viewport from the virtual display and the activity's screen, then starts the game once; b
 * clears the frame and draws CGame.canvas between the batch's a and b calls.
 */
package com.Zentadex.IceAge.en;

import android.opengl.GLES20;

import com.badlogic.gdx.c;
import com.badlogic.gdx.graphics.g2d.g;
import com.braratro.systemui.MyDialog;
import com.framework.graphics.ScreenViewport;

import game.CGame;
import game.display.DisplaySize;

public final class GameListener implements c {
	public static g spriteBatch;

	@Override
	public final void a() {
		com.badlogic.gdx.g.d.setInputProcessor(new TouchInput());
		spriteBatch = new g();
		CGame.viewport = new ScreenViewport(spriteBatch);
		ScreenViewport.setViewport(DisplaySize.width, DisplaySize.height, EngineActivity.screenWidth, EngineActivity.screenHeight);
		// The started flag stops a repeated call to a from restarting the game, although the batch
		// and viewport are still rebuilt.
		if (!CGame.started) {
			CGame.started = true;
			CGame.start(0);
		}
	}

	@Override
	public final void b() {
		// Only the colour buffer is cleared each frame.
		com.badlogic.gdx.g.f.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		spriteBatch.a();
		if (MyDialog.isshowPauseCircle) {
			new PauseCircleThread(this).start();
		}
		CGame.canvas.draw();
		spriteBatch.b();
	}
}

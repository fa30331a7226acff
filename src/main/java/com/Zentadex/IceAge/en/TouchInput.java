package com.Zentadex.IceAge.en;

import com.badlogic.gdx.p;

import game.CGame;
import game.MenuTouchHandler;
import game.display.DisplaySize;
import game.input.BackKeyHandler;

public final class TouchInput implements p {

	@Override
	public final boolean a(int x, int y) {
		// Convert screen coordinates to the game's virtual resolution
		CGame.touchX = DisplaySize.width * x / EngineActivity.screenWidth;
		// Multiplying before dividing keeps integer precision; e.g. y 360 on a 720-pixel-tall
		// screen with height 480 gives 240.
		CGame.touchY = DisplaySize.height * y / EngineActivity.screenHeight;
		if (CGame.state == 20) {
			MenuTouchHandler.handleTouch(CGame.touchX, CGame.touchY);
		} else if (CGame.state == 4 || CGame.state == 16 || CGame.state == 15 || CGame.state == 18 || CGame.state == 28 || CGame.state == 29) {
			// The HUD buttons are tried in order and the first to return true takes the touch; the
			// play field gets only unclaimed touches, and nothing while input is locked.
			if (!CGame.canvas.inputLocked) {
				if (!CGame.pauseButton.handleTouch(CGame.touchX, CGame.touchY)) {
					if (!CGame.timeoutButton.handleTouch(CGame.touchX, CGame.touchY)) {
						if (!CGame.replayButton.handleTouch(CGame.touchX, CGame.touchY)) {
							if (!CGame.hintButton.handleTouch(CGame.touchX, CGame.touchY)) {
								CGame.playField.onTouch(CGame.touchX, CGame.touchY);
							}
						}
					}
				}
			}
		} else {
			if (CGame.state == 0) {
				CGame.titleScreen.handleTouch(CGame.touchX, CGame.touchY);
			}
		}

		// The touch is always reported as handled, even in states that ignore it.
		return true;
	}

	@Override
	public final boolean a() {
		BackKeyHandler.handle();
		return true;
	}
}

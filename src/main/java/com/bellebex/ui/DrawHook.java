/*
 * Pre-draw listener that starts a FrameThread and redraws CGame.instance once itself. Returning
 * true lets the pending draw go ahead.
 */
package com.bellebex.ui;

import android.view.ViewTreeObserver;

import game.CGame;

final class DrawHook implements ViewTreeObserver.OnPreDrawListener {
	final BaseForm owner;

	DrawHook(BaseForm form) {
		this.owner = form;
	}

	@Override
	public final boolean onPreDraw() {
		new FrameThread(this).start();
		CGame.instance.redraw();
		return true;
	}

}

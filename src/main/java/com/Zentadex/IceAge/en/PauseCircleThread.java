package com.Zentadex.IceAge.en;

import com.braratro.systemui.MyDialog;

import game.CGame;

/**
 * Ends the busy wait behind dialog 0: clears MyDialog.isshowPauseCircle and closes the dialog on
 * the main thread. GameListener starts one each frame while the flag is set; the ones that find it
 * cleared do nothing, and closing twice is harmless.
 */
final class PauseCircleThread extends Thread {
	final GameListener owner;

	PauseCircleThread(GameListener listener) {
		this.owner = listener;
	}

	@Override
	public final void run() {
		if (MyDialog.isshowPauseCircle) {
			MyDialog.isshowPauseCircle = false;
			EngineActivity.handler.post(new Runnable() {
				@Override
				public void run() {
					CGame.myDialog.closeDialog(MyDialog.SHOWTITLEDIALOG);
					CGame.dialogShowing = false;
				}
			});
		}
	}
}

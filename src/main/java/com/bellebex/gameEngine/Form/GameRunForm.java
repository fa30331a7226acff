/*
 * Overlay shown on top of the game view when FormManager displays form 0. It holds a hidden frame
 * layout and two buttons. Pause sets CGame.paused and opens dialog 1. Help posts message 6 to
 * EngineActivity's handler and moves the game to state 9.
 */
package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.Zentadex.IceAge.en.EngineActivity;
import com.Zentadex.IceAge.en.R;
import com.bellebex.ui.BaseForm;

import game.CGame;

public class GameRunForm extends BaseForm {
	/**
	 * Static, so each loadForm overwrites it and any other code reading GameRunForm.frameLayout
	 * sees the most recently inflated layout.
	 */
	public static FrameLayout frameLayout;

	public GameRunForm(Context context) {
		super(context);

	}

	@Override
	public void exitForm() {
		
	}

	@Override
	public void initForm() {
	}

	@Override
	public void loadForm() {
		view = LayoutInflater.from(context).inflate(R.layout.main, null);
		frameLayout = (FrameLayout) view.findViewById(R.id.gamerunview);
		// The frame starts hidden on every load and is not made visible anywhere in this form.
		frameLayout.setVisibility(View.GONE);
		Button pauseButton = (Button) view.findViewById(R.id.gamerunpause);
		pauseButton.setBackgroundResource(R.drawable.gamerunpausebtn);
		pauseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// paused is set before the sound and dialog, so the game is flagged as paused by
				// the time dialog 1 appears.
				CGame.paused = true;
				EngineActivity.sound.play(17);
				CGame.myDialog.showDialog(1, null);
			}

		});

		Button helpButton = (Button) view.findViewById(R.id.gamerunhelp);
		helpButton.setBackgroundResource(R.drawable.gamerunhelpbtn);
		helpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 6;
				msg.obj = "true";
				// The message is only queued, while setState(9) runs at once. The game state
				// therefore changes before the handler acts on message 6.
				EngineActivity.handler.sendMessage(msg);
				CGame.setState(9);

			}
		});
	}

	@Override
	public void releaseForm() {
		view = null;
	}
}

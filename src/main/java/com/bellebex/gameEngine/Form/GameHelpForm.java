/*
 * Help screen whose background image follows the current big level. initForm sets CGame.helpShown.
 * The back button clears both help flags and then either returns to game state 2 (in mode 6) or
 * shows the running-game form in state 4.
 */
package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.Zentadex.IceAge.en.EngineActivity;
import com.Zentadex.IceAge.en.R;
import com.bellebex.ui.BaseForm;

import game.CGame;

public class GameHelpForm extends BaseForm {

	/**
	 * One background per big level, indexed by CGame.stage. There are 13 entries, so stage
	 * must be 0..12.
	 */
	private int[] bgr = new int[] { R.drawable.a_01, R.drawable.a_02,
			R.drawable.a_03, R.drawable.a_04, R.drawable.a_05, R.drawable.a_06,
			R.drawable.a_07, R.drawable.a_08, R.drawable.a_09, R.drawable.a_11,
			R.drawable.a_12, R.drawable.a_13, R.drawable.a_14, };

	public GameHelpForm(Context context) {
		super(context);
	}

	@Override
	public void exitForm() {

	}

	@Override
	public void initForm() {
		CGame.helpShown = true;
	}

	@Override
	public void loadForm() {
		view = LayoutInflater.from(context).inflate(R.layout.help, null);
		// CGame.stage indexes bgr directly, so a stage of 13 or more throws
		// ArrayIndexOutOfBoundsException while the form loads.
		this.view.findViewById(R.id.bgimg).setBackgroundResource(bgr[CGame.stage]);
		Button button = (Button) view.findViewById(R.id.helpback);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EngineActivity.sound.play(17);
				CGame.showHelp = false;
				CGame.helpShown = false;
				// Mode 6 is reset to 0 and only the game state moves to 2. No form is shown from
				// here in that case.
				if (CGame.mode == 6) {
					CGame.mode = 0;
					CGame.setState(2);
				} else {

					// Form 0 is shown before state 4 is set. Per FormManager, showing form 0 also
					// releases every cached form except the running game, including this one.
					EngineActivity.formManager.showForm(0);
					CGame.setState(4);
				}
			}
		});
	}

	@Override
	public void releaseForm() {
		view = null;
	}
}

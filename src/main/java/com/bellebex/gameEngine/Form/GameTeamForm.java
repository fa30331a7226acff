/*
 * Confirmation screen with two image buttons. Both play the click sound, set CGame.mode to 4 and
 * show form 5. Only OK first clears the "CLGAME_SAVE_DAT_SADDLE" save entry through SaveStore.
 */
package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.Zentadex.IceAge.en.EngineActivity;
import com.Zentadex.IceAge.en.R;
import com.bellebex.ui.BaseForm;

import game.CGame;
import game.store.SaveStore;

public class GameTeamForm extends BaseForm {
	public GameTeamForm(Context context) {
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
		view = LayoutInflater.from(context).inflate(R.layout.team, null);

		ImageButton cancelButton = (ImageButton) view.findViewById(R.id.cancle);
		cancelButton.setBackgroundResource(R.drawable.a_cancle);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EngineActivity.sound.play(17);
				CGame.mode = 4;
				EngineActivity.formManager.showForm(5);
			}
		});

		ImageButton okButton = (ImageButton) view.findViewById(R.id.ok);
		okButton.setBackgroundResource(R.drawable.a_ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The save entry is cleared before navigating away, so form 5 opens with that
				// entry already removed.
				SaveStore.clear("CLGAME_SAVE_DAT_SADDLE");
				EngineActivity.sound.play(17);
				CGame.mode = 4;
				EngineActivity.formManager.showForm(5);
			}
		});
	}

	@Override
	public void releaseForm() {
		view = null;
	}
}

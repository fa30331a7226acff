/*
 * Builds the options screen's view in loadForm and wires its three buttons, each playing sound 17
 * before handing off to formManager. initForm and exitForm do nothing, and releaseForm drops the
 * view, so a later loadForm inflates it again.
 */
package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.Zentadex.IceAge.en.EngineActivity;
import com.Zentadex.IceAge.en.R;
import com.bellebex.ui.BaseForm;

import game.CGame;

/**
 * Options: help (form 6 in mode 6), reset progress (form 7) and back to the main menu.
 */
public class GameOpitionForm extends BaseForm {

	public GameOpitionForm(Context context) {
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
		view = LayoutInflater.from(context).inflate(R.layout.opition, null);
		view.findViewById(R.id.opition_help).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EngineActivity.sound.play(17);
				CGame.mode = 6;
				EngineActivity.formManager.showForm(6);
			}
		});
		view.findViewById(R.id.opition_reset).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EngineActivity.sound.play(17);
				// Only switches to form 7; this click changes no saved progress.
				EngineActivity.formManager.showForm(7);
			}
		});
		// The system back key also reaches this listener, because EngineActivity.onBackPressed
		// clicks this button while form 5 is showing.
		view.findViewById(R.id.opition_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EngineActivity.sound.play(17);
				EngineActivity.formManager.showForm(1);
			}
		});
	}

	@Override
	public void releaseForm() {
		view = null;
	}
}

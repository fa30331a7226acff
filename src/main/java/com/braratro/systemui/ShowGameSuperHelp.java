/*
 * Shows a one-shot full-screen help popup whose guide view slides in a loop; a tap on the content,
 * a touch outside or back closes it. While one instance exists, further showDialog calls return
 * immediately. onDismiss clears the field and the CGame dialog flags so the next request can build
 * the popup again.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.Zentadex.IceAge.en.R;

import game.CGame;

public class ShowGameSuperHelp extends GameShowDialog {

	Dialog champtionListDialog = null;
	final MyDialog myDialog;

	public ShowGameSuperHelp(MyDialog myDialog) {
		super();
		this.myDialog = myDialog;
	}

	@Override
	public void closeDialog() {
		if (champtionListDialog != null) {
			if (champtionListDialog.isShowing()) {
				champtionListDialog.dismiss();
			}
		}

	}

	@Override
	public void showDialog(Object object) {
		
		// Returning early when the dialog already exists keeps repeated calls from stacking
		// listeners or inflating the layout again.
		if (champtionListDialog == null) {
			champtionListDialog = new Dialog(mActivity,
					R.style.Dialog_Fullscreen);

			champtionListDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(0));
			champtionListDialog.getWindow().requestFeature(
					Window.FEATURE_NO_TITLE);

		} else {
			return;
		}

		View listView = LayoutInflater.from(mActivity).inflate(R.layout.superhelp, null);
		View guideView = listView.findViewById(R.id.superhelp_guide);
		
		listView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				champtionListDialog.dismiss();
				
			}
		});

		// Slides the guide right by half its own width over one second, and loops until the view
		// goes away.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF ,0.0f,
				Animation.RELATIVE_TO_SELF ,0.5f,
				Animation.RELATIVE_TO_SELF ,0.0f,
				Animation.RELATIVE_TO_SELF ,0.0f);
		translateAnimation.setDuration(1000);
		// With the default restart mode, each cycle jumps back to the start instead of reversing.
		translateAnimation.setRepeatCount(Animation.INFINITE);
		guideView.startAnimation(translateAnimation);
		
		
		champtionListDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						CGame.dialogLocked = false;
						CGame.dialogShowing = false;
						champtionListDialog = null;

					}
				});

		champtionListDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				// Returning true consumes the key, so the dialog's own back handling does not run.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					champtionListDialog.dismiss();
					CGame.dialogLocked = false;
					CGame.dialogShowing = false;
					return true;

				}
				return false;
			}

		});
		champtionListDialog.setContentView(listView);

		champtionListDialog.setCanceledOnTouchOutside(true);
		champtionListDialog.show();

	}

	/**
	 * Returns null when no popup is open, because onDismiss clears the field.
	 */
	public Dialog getDialog() {
		return champtionListDialog;
	}

}

/*
 * Shows a full-screen help page whose background comes from MyDialog.bgr for the current stage,
 * and locks further dialog requests while it is open. The page's back button and any dismiss both
 * clear CGame.dialogLocked and dialogShowing; the button also plays a click and sets game state 4.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.Zentadex.IceAge.en.EngineActivity;
import com.Zentadex.IceAge.en.R;

import game.CGame;

public class ShowHelpDialog extends GameShowDialog {

	Dialog champtionListDialog = null;
	final MyDialog myDialog;

	public ShowHelpDialog(MyDialog myDialog) {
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

		// The lock is set before anything else, so MyDialog.showDialog ignores other dialog
		// requests until this page is dismissed.
		CGame.dialogLocked = true;
		// An existing dialog is reused and configured again; there is no early return here.
		if (champtionListDialog == null) {
			champtionListDialog = new Dialog(mActivity,
					R.style.Dialog_Fullscreen);
		}

		champtionListDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		champtionListDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(0));
		champtionListDialog.getWindow()
				.requestFeature(Window.FEATURE_NO_TITLE);

		View listView = LayoutInflater.from(mActivity).inflate(R.layout.help, null);

		// CGame.stage must be 0..12, the range of bgr.
		listView.findViewById(R.id.bgimg).setBackgroundResource(
				myDialog.bgr[CGame.stage]);

		Button b = (Button) listView.findViewById(R.id.helpback);

		b.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CGame.dialogLocked = false;
				CGame.dialogShowing = false;
				champtionListDialog.dismiss();
				EngineActivity.sound.play(17);
				CGame.setState(4);
			}
		});

		champtionListDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						champtionListDialog = null;
						CGame.dialogLocked = false;
						CGame.dialogShowing = false;

					}
				});

		champtionListDialog.setContentView(listView);

		champtionListDialog.setCanceledOnTouchOutside(true);
		champtionListDialog.show();

	}

}

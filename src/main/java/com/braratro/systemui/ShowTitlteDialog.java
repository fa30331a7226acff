/*
 * Shows a one-shot full-screen title popup with no buttons of its own; it closes by a touch
 * outside, by back, or by closeDialog. Repeated showDialog calls return while an instance exists,
 * and onDismiss clears the field. It never touches the CGame dialog flags.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.Zentadex.IceAge.en.R;

public class ShowTitlteDialog extends GameShowDialog {

	Dialog champtionListDialog = null;
	final MyDialog myDialog;

	public ShowTitlteDialog(MyDialog myDialog) {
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
		if (champtionListDialog == null) {
			champtionListDialog = new Dialog(mActivity,
					R.style.Dialog_Fullscreen);

			champtionListDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			champtionListDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(0));
			champtionListDialog.getWindow().requestFeature(
					Window.FEATURE_NO_TITLE);

		} else {
			return;
		}

		View listView = LayoutInflater.from(mActivity).inflate(R.layout.titledialog, null);

		champtionListDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						champtionListDialog = null;

					}
				});

		champtionListDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// While MyDialog.isshowPauseCircle is set, back is consumed so the popup stays up;
				// otherwise back falls through to the default cancel.
				if (MyDialog.isshowPauseCircle) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						return true;
					}
				}
				return false;

			}

		});

		champtionListDialog.setContentView(listView);

		champtionListDialog.setCanceledOnTouchOutside(true);

		champtionListDialog.show();

	}

}

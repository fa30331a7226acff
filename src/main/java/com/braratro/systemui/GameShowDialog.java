package com.braratro.systemui;

import android.app.Activity;

/**
 * Base of the popups MyDialog registers: each builds its Dialog on mActivity when shown.
 */
public abstract class GameShowDialog {
	Activity mActivity;

	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	public abstract void showDialog(Object object);

	public abstract void closeDialog();
}

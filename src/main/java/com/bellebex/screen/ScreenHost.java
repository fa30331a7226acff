/*
 * Contract for a screen host: find a view by string id, dismiss, attach to an Activity, and check
 * or request a permission for a given package.
 */
package com.bellebex.screen;

import android.app.Activity;
import android.view.View;

public abstract interface ScreenHost {
	public abstract View findView(String idString);

	public abstract void dismiss();

	public abstract void attach(Activity activity);

	public abstract boolean hasPermission(String permission,
			String packageName);

	public abstract void requestPermission(String permission,
			String packageName);
}

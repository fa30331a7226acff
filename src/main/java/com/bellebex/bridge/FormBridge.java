/*
 * Implements ScreenHost by forwarding each of its five calls to one ViewHelper that is created
 * with the bridge, so view lookup, dismissal, attachment and permission checks all act on that
 * helper's state.
 */
package com.bellebex.bridge;

import android.app.Activity;
import android.view.View;

import com.bellebex.screen.ScreenHost;
import com.bellebex.util.ViewHelper;

public final class FormBridge implements ScreenHost {
	private ViewHelper helper = new ViewHelper();

	@Override
	public final View findView(String idString) {
		return helper.findView(idString);
	}

	@Override
	public final void dismiss() {
		helper.dismiss();
	}

	@Override
	public final void attach(Activity activity) {
		helper.attach(activity);
	}

	@Override
	public final boolean hasPermission(String permission, String packageName) {
		return helper.hasPermission(permission, packageName);
	}

	@Override
	public final void requestPermission(String permission,
			String packageName) {
		// The two-argument interface call is widened with the literal "all" and 0, so callers of
		// this bridge cannot choose those two extra ViewHelper arguments.
		helper.requestPermission(permission, packageName, "all", 0);
	}
}

package com.bellebex.ui;

import android.content.Context;
import android.view.View;

/**
 * Base of the forms: loadForm inflates view. The first getForm of each view hooks a DrawHook on
 * its view tree, so drawing the form also asks the game for frames.
 */
public abstract class BaseForm implements GameForm {
	protected View view;
	protected Context context;
	private View hooked;

	public BaseForm(Context context) {
		this.context = context;
	}

	public View getForm() {
		if (hooked != view) {
			hooked = view;
			view.getViewTreeObserver().addOnPreDrawListener(new DrawHook(this));
		}
		return view;
	}
}

package com.bellebex.ui;

import android.view.View;

/**
 * One screen of the menus: FormManager builds it with loadForm, shows getForm and calls initForm,
 * exitForm when it is left and releaseForm when the cache drops it.
 */
public interface GameForm {
	void loadForm();

	void initForm();

	void exitForm();

	void releaseForm();

	View getForm();
}

/*
 * Switches the activity between screens identified by an index. Forms are created lazily, cached
 * in a ten-slot Vector and reused. loadForm runs only when a form is first built, while initForm
 * runs every time it is shown. Going to index 0 releases the cached screens other than the
 * running-game overlay and shows that overlay over the engine view. The public index always holds
 * the last requested index, even when nothing changes.
 */
package com.bellebex.gameEngine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.Zentadex.IceAge.en.EngineActivity;
import com.bellebex.ui.GameForm;
import com.bellebex.gameEngine.Form.GameBigLevelFrom;
import com.bellebex.gameEngine.Form.GameHelpForm;
import com.bellebex.gameEngine.Form.GameLittleLevelFrom;
import com.bellebex.gameEngine.Form.GameMainMenuFrom;
import com.bellebex.gameEngine.Form.GameOpitionForm;
import com.bellebex.gameEngine.Form.GameRunForm;
import com.bellebex.gameEngine.Form.GameTeamForm;

import game.CGame;

import java.util.Vector;

public final class FormManager {
	/**
	 * Pre-sized to ten null slots so get and set work by index. Valid indices are therefore 0 to
	 * 9.
	 */
	private Vector forms;
	private GameForm form;
	private Activity activity;
	/**
	 * Set to the outgoing currentIndex each time a form is already showing when showForm is
	 * called.
	 */
	private int previousIndex = -1;
	private int currentIndex = -1;
	public int index;
	View contentView;

	public FormManager(Activity activity) {
		this.activity = activity;
		forms = new Vector();
		forms.setSize(10);
	}

	public final void showForm(int index) {
		this.index = index;

		// exitForm runs on the outgoing form whenever one exists, even if the same index is
		// requested again.
		if (form != null) {
			this.previousIndex = currentIndex;
			form.exitForm();
			if (index == 0) {
				// Entering the game: release every cached form except the running game
				for (int i = 0, size = forms.size(); i < size; i++) {
					form = (GameForm) forms.get(i);
					if (form != null) {
						if (form.getClass().getSimpleName()
								.equals("GameRunForm")) {
							continue;
						} else {
							form.releaseForm();
							// Removing an element shifts later forms down one slot. setSize(10)
							// pads the end back to ten, and the scan restarts from the beginning.
							forms.removeElementAt(i);
							forms.setSize(10);
							i = 0;
						}
					}
				}
				forms.setSize(10);
				System.gc();

			}
		}
		// Requesting the index already shown does nothing more, so initForm is not re-run.
		if (currentIndex != index) {
			currentIndex = index;
			form = (GameForm) forms.get(index);
			if (form == null) {
				if (this.form != null) {
					this.form.releaseForm();
				}
				// Only indices 0 to 3 and 5 to 7 build a form. For each of them, the case runs
				// once per creation, so the cache clear and level reload in cases 2 and 3 repeat
				// only after the form has been released.
				switch (index) {
				case 0:
					form = new GameRunForm(activity);
					// The engine view is built only when the index 0 form is created, and is
					// reused from contentView on later visits.
					contentView = EngineActivity.instance.initializeForView(
							EngineActivity.instance.listener, false);
					break;
				case 1:
					form = new GameMainMenuFrom(activity);
					break;
				case 2:
					form = new GameBigLevelFrom(activity);
					CGame.cache.clear();
					EngineActivity.reloadLevels();
					break;
				case 3:
					form = new GameLittleLevelFrom(activity);
					CGame.cache.clear();
					EngineActivity.reloadLevels();
					break;
				case 5:
					form = new GameOpitionForm(activity);
					break;
				case 6:
					form = new GameHelpForm(activity);
					break;
				case 7:
					form = new GameTeamForm(activity);
					break;
				default:
					break;
				}
				forms.set(index, form);
				form.loadForm();
				
			}
			// Index 0 shows contentView, the engine view built in case 0, with the form's own view over it.
			// CGame.instance is created only on the first entry.
			if (index != 0) {
				activity.setContentView(form.getForm());
				form.initForm();
			} else {
				if (CGame.instance == null) {
					CGame.instance = new CGame(activity);
					CGame.instance.config = EngineActivity.gameConfig;
				}
				activity.setContentView(contentView);
				activity.addContentView(form.getForm(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				form.initForm();
			}
		}
	}
}

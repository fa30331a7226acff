/*
 * Checks the state right after launch: the form manager is on index 1, each main-menu button is
 * shown and lies wholly inside an 800 x 480 screen rect, track 0 plays, and the loaded record
 * opens world 0 and its first level.
 */
package com.Zentadex.IceAge.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import game.CGame;

import org.junit.Test;

public class StartTest extends AppTestBase {
	@Test
	public void startsToTheMainMenuWithItsButtonsOnScreen() {
		assertEquals(1, EngineActivity.formManager.index);
		Rect screen = new Rect(0, 0, 800, 480);
		for (int id : new int[] { R.id.mainstart, R.id.mainmusic, R.id.maineffeic, R.id.mainopition,
				R.id.mainmore, R.id.mainreta, R.id.mainexit }) {
			View button = activity.findViewById(id);
			Rect seen = new Rect();
			// getGlobalVisibleRect returns false when no part of the view is visible, so a button
			// pushed fully off-screen fails before contains is checked.
			assertTrue(button.isShown() && button.getGlobalVisibleRect(seen) && screen.contains(seen));
		}
		// sound, music and progress are loaded: the menu track plays, world 0 and its level 0 are open
		assertTrue(tracks.get(0).isPlaying());
		assertEquals(3, CGame.record.stageStates[0]);
		assertEquals(1, CGame.record.levelRecords[0][0][0]);
	}
}

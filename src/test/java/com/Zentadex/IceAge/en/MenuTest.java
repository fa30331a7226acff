/*
 * Walks the menus as a player would, from the main menu through options, the world gallery and the
 * level grid, checking the flags, icons, toasts, started intents and the form index each step
 * leaves. The indexes asserted are 1 for the main menu, 2 for the world select, 3 for the level
 * grid, 5 for the options, 6 for help, 7 for the reset question and 0 once a level runs. Progress
 * is set in CGame.record and saved with saveData before the menus read it, and restart() checks
 * what survives a new launch.
 */
package com.Zentadex.IceAge.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;

import game.CGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The menus as a player goes through them, from the start. */
public class MenuTest extends AppTestBase {
	private void item(int id, int position) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(id);
		// The item view is built by the adapter itself, so the click carries a real view rather
		// than null, with id 0.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		idle();
	}

	private String nextUrl() {
		// Each call takes the next started intent and requires it to be a view intent before
		// returning its URL.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void mainMenuTogglesFlipFlagAndIconAndSoundStopsTheMusic() {
		click(R.id.mainmusic);
		assertFalse(CGame.musicOn);
		assertTrue(shows(activity.findViewById(R.id.mainmusic), R.drawable.a_music_off));
		click(R.id.mainmusic);
		assertTrue(CGame.musicOn && shows(activity.findViewById(R.id.mainmusic), R.drawable.a_music));
		click(R.id.maineffeic);
		// The menu plays track 0, and turning sound off must stop it as well as flip the flag.
		assertFalse(CGame.soundOn || tracks.get(0).isPlaying());
		assertTrue(shows(activity.findViewById(R.id.maineffeic), R.drawable.a_sound_off));
		click(R.id.maineffeic);
		assertTrue(CGame.soundOn && tracks.get(0).isPlaying());
		assertTrue(shows(activity.findViewById(R.id.maineffeic), R.drawable.a_sound));
	}

	@Test
	public void mainMenuButtonsOpenTheirPagesAndForms() {
		click(R.id.mainmore);
		assertTrue(nextUrl().contains("tag=crosspromo"));
		click(R.id.mainreta);
		assertEquals("market://details?id=com.Zentadex.IceAge.en", nextUrl());
		click(R.id.mainopition);
		assertEquals(5, EngineActivity.formManager.index);
		click(R.id.opition_back);
		click(R.id.mainstart);
		assertEquals(2, EngineActivity.formManager.index);
		// Back leaves the world select for the main menu, where exit finishes the activity.
		activity.onBackPressed();
		click(R.id.mainexit);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void worldSelectOpensAnOpenWorldsGridAndToastsALockedOne() {
		// A world 0 value of 3 here marks an opening still to show, which the gallery click must
		// clear.
		CGame.record.worldStates[0] = 3;
		EngineActivity.saveData();
		click(R.id.mainstart);
		// The gallery shows four worlds although the record keeps five slots, one of them spare.
		assertEquals(4, ((Gallery) activity.findViewById(R.id.gallerylevel)).getAdapter().getCount());
		// the first world's page takes its unlock; the fourth page shows too
		item(R.id.gallerylevel, 3);
		assertEquals(0, CGame.record.worldStates[0]);
		item(R.id.gallerylevel, 1);
		// World 1 is still locked at this point, so the click only toasts and stays on form 2.
		assertEquals("This world is locked", ShadowToast.getTextOfLatestToast());
		assertEquals(2, EngineActivity.formManager.index);
		// Set only in memory after the gallery opened; the next click sees it without a save.
		CGame.record.stageStates[1] = 3;
		item(R.id.gallerylevel, 1);
		assertEquals(3, EngineActivity.formManager.index);
		assertEquals(1, CGame.stage);
		activity.onBackPressed();
		assertEquals(2, EngineActivity.formManager.index);
	}

	@Test
	public void levelGridShowsLocksAndMedalsAndStartsOnlyOpenLevels() {
		CGame.record.levelRecords[0][1][0] = 1;
		// Level 1 is opened with medal 1, and the grid pictures follow the medal: bronze for level
		// 0, silver for level 1's 1, a lock for closed level 2.
		CGame.record.levelRecords[0][1][1] = 1;
		EngineActivity.saveData();
		click(R.id.mainstart);
		item(R.id.gallerylevel, 0);
		GridView grid = (GridView) activity.findViewById(R.id.littlelevel_grid);
		assertEquals(15, grid.getAdapter().getCount());
		assertTrue(shows(grid.getAdapter().getView(0, null, grid).findViewById(R.id.ItemImage), R.drawable.a1_bronze));
		assertTrue(shows(grid.getAdapter().getView(1, null, grid).findViewById(R.id.ItemImage), R.drawable.a2_silver));
		assertTrue(shows(grid.getAdapter().getView(2, null, grid).findViewById(R.id.ItemImage), R.drawable.lock));
		item(R.id.littlelevel_grid, 2);
		// A locked level does nothing, leaving the grid up.
		assertEquals(3, EngineActivity.formManager.index);
		// the world's first level shows its help; the help's back starts it
		item(R.id.littlelevel_grid, 0);
		// Level 0 opens its help first, in mode 6, and back from there sets mode 0 and the run
		// form.
		assertEquals(6, EngineActivity.formManager.index);
		assertEquals(6, CGame.mode);
		activity.onBackPressed();
		assertEquals(0, CGame.mode);
		assertEquals(0, EngineActivity.formManager.index);
	}

	@Test
	public void levelGridStartsALaterLevelStraightAndGoesBack() {
		CGame.record.levelRecords[0][3][0] = 1;
		EngineActivity.saveData();
		click(R.id.mainstart);
		item(R.id.gallerylevel, 0);
		// The grid's back returns to the world select, which can open the same world again.
		click(R.id.littlelevel_back);
		assertEquals(2, EngineActivity.formManager.index);
		item(R.id.gallerylevel, 0);
		item(R.id.littlelevel_grid, 3);
		assertEquals(3, CGame.level);
		// A level past the first skips the help and starts at once, with the HUD's pause button on
		// screen.
		assertEquals(0, EngineActivity.formManager.index);
		assertTrue(activity.findViewById(R.id.gamerunpause).isShown());
	}

	@Test
	public void optionsHelpShowsTheWorldsPictureAndResetAsksFirst() {
		CGame.stage = 2;
		click(R.id.mainopition);
		click(R.id.opition_help);
		assertEquals(6, CGame.mode);
		// With stage 2 the help shows the third world's picture.
		assertTrue(shows(activity.findViewById(R.id.bgimg), R.drawable.a_03));
		// Restarted so the next steps begin from the main menu rather than the help.
		restart();
		click(R.id.mainopition);
		click(R.id.opition_reset);
		// Reset first asks, on form 7; back steps out to the options and then the main menu.
		assertEquals(7, EngineActivity.formManager.index);
		activity.onBackPressed();
		assertEquals(5, EngineActivity.formManager.index);
		activity.onBackPressed();
		assertEquals(1, EngineActivity.formManager.index);
	}

	@Test
	public void resetOkClearsSavedProgressAndCancelKeepsIt() {
		CGame.record.stageStates[1] = 3;
		CGame.record.levelRecords[0][1][0] = 1;
		EngineActivity.saveData();
		restart();
		// The saved unlock survives a restart.
		assertEquals(3, CGame.record.stageStates[1]);
		click(R.id.mainopition);
		click(R.id.opition_reset);
		click(R.id.cancle);
		// Cancel must save nothing, so the restart still finds level 1 open.
		restart();
		assertEquals(1, CGame.record.levelRecords[0][1][0]);
		click(R.id.mainopition);
		click(R.id.opition_reset);
		click(R.id.ok);
		// OK erases the save and stays on the options.
		assertEquals(5, EngineActivity.formManager.index);
		// seen at once in the world select, and after a restart
		click(R.id.opition_back);
		click(R.id.mainstart);
		item(R.id.gallerylevel, 1);
		assertEquals("This world is locked", ShadowToast.getTextOfLatestToast());
		restart();
		assertEquals(0, CGame.record.stageStates[1]);
		assertEquals(0, CGame.record.levelRecords[0][1][0]);
		// After the reset only the fresh defaults remain: world 0 and its level 0 open.
		assertEquals(1, CGame.record.levelRecords[0][0][0]);
	}
}

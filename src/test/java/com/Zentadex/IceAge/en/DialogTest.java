/*
 * Drives the in-game dialogs through the real menus and the activity's message handler, then
 * checks the game statics and the saved record they change. play() opens a level of world 0 in the
 * record, saves it and clicks through start, the world gallery and the level grid. post() reaches
 * the handler by message code, showing() checks which dialog is up by a view it must hold, and
 * score() opens the score dialog without finishing the level. Each helper idles the main looper
 * after acting, so the posted work has run before the next assertion.
 */
package com.Zentadex.IceAge.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.AdapterView;

import com.braratro.systemui.MyDialog;
import com.framework.ads.AdManager;
import com.letang.adunion.JoyAd;
import com.letang.adunion.JoyBannerAdPosition;

import game.CGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The in-game dialogs and the handler's messages, in a level started from the menus. */
public class DialogTest extends AppTestBase {
	/** Start, world 0, then the given level of the grid. */
	private void play(int level) {
		// The level is opened in memory and saved before the menus are touched, so the grid lets
		// it be started.
		CGame.record.levelRecords[0][level][0] = 1;
		EngineActivity.saveData();
		click(R.id.mainstart);
		AdapterView<?> worlds = (AdapterView<?>) activity.findViewById(R.id.gallerylevel);
		// Only the position picks the world here; the clicked view is null and the id is 0.
		worlds.performItemClick(null, 0, 0);
		idle();
		AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.littlelevel_grid);
		grid.performItemClick(null, level, 0);
		idle();
	}

	private static void post(int what) {
		Message message = new Message();
		message.what = what;
		// Each message carries the string "true" as its obj, whatever its code.
		message.obj = "true";
		EngineActivity.handler.sendMessage(message);
		idle();
	}

	/** The dialog now up, which holds the view with that id. */
	private static Dialog showing(int id) {
		// ShadowDialog keeps the last dialog created, so checking for a view id tells the
		// different dialogs apart.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(id));
		return dialog;
	}

	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		idle();
	}

	private Dialog score(int level) {
		play(level);
		// The score dialog is shown straight through MyDialog, with CGame.level left at the level
		// play() started.
		CGame.myDialog.showDialog(MyDialog.SHOWGAMESCORE, null);
		idle();
		return showing(R.id.gamescorenext);
	}

	@Test
	public void pauseDialogResumesTogglesGivesHelpAndLeavesForTheMenu() {
		play(1);
		click(R.id.gamerunpause);
		Dialog pause = showing(R.id.pauseresume);
		click(pause, R.id.pauseresume);
		// Resume must close the dialog and clear dialogShowing; state 4 is the value PlayTest
		// reaches once it is past the title.
		assertFalse(pause.isShowing() || CGame.dialogShowing);
		assertEquals(4, CGame.state);
		// the HUD's pause: one dialog however often it is pressed
		post(16);
		pause = showing(R.id.pauseresume);
		post(16);
		// A second 16 while paused must bring up no new dialog.
		assertSame(pause, ShadowDialog.getLatestDialog());
		click(pause, R.id.pausemusic);
		assertFalse(CGame.musicOn);
		click(pause, R.id.pauseeffect);
		// With sound off, the track at soundId, the game track during play, stops.
		assertFalse(CGame.soundOn || tracks.get(CGame.soundId).isPlaying());
		click(pause, R.id.pauseeffect);
		// Turning sound on again restarts track 1, the game track.
		assertTrue(CGame.soundOn && tracks.get(1).isPlaying());
		click(pause, R.id.pausehelp);
		Dialog help = showing(R.id.helpback);
		click(help, R.id.helpback);
		assertFalse(help.isShowing());
		assertEquals(4, CGame.state);
		post(16);
		click(showing(R.id.pausemain), R.id.pausemain);
		// The pause dialog's main button leads to form 1, the form the options' back also returns
		// to.
		assertEquals(1, EngineActivity.formManager.index);
	}

	@Test
	public void runFormHelpAndMessagesShowTheirDialogs() {
		play(1);
		click(R.id.gamerunhelp);
		Dialog help = showing(R.id.helpback);
		help.dismiss();
		idle();
		post(20);
		Dialog guide = showing(R.id.superhelp_guide);
		// Back is sent through the dialog's own window, which closes the guide and clears
		// dialogShowing.
		guide.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(guide.isShowing() || CGame.dialogShowing);
		// every fifth death: the super count, shown as two digits
		CGame.superCount = 27;
		CGame.myDialog.showDialog(MyDialog.SHOWMESSAGEDIALOG1, null);
		idle();
		Dialog count = showing(R.id.superback);
		// super_m starts another activity but leaves the count dialog open.
		click(count, R.id.super_m);
		assertTrue(count.isShowing());
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		click(count, R.id.superback);
		assertFalse(count.isShowing());
		assertEquals(4, CGame.state);
	}

	@Test
	public void giftGrantsTheSuperCountAdvancesTheCountdownAndShowsAnAd() {
		play(1);
		// showCount is static, so it is zeroed before counting the ads this test asks for.
		JoyAd.showCount = 0;
		CGame.superCount = 97;
		CGame.hero.timerIndex = 1;
		post(21);
		showing(R.id.num2);
		ShadowDialog.getLatestDialog().dismiss();
		idle();
		// The gift adds two supers, 97 to 99, and moves the countdown index from 1 to 2.
		assertEquals(99, CGame.superCount);
		assertEquals(2, CGame.hero.timerIndex);
		assertEquals(1, JoyAd.showCount);
		// Dismissing the gift must clear both dialog flags, or later dialogs would stay blocked.
		assertFalse(CGame.dialogShowing || CGame.dialogLocked);
	}

	@Test
	public void scoreNextAtLevel12UnlocksTheNextWorldForGood() {
		// Level 12 of world 0's fifteen (0 to 14) is the one whose next unlocks world 1 and its
		// level 0.
		Dialog dialog = score(12);
		click(dialog, R.id.gamescorenext);
		// Next here brings up a dialog holding scoreImg and the menu button instead of starting a
		// level.
		showing(R.id.scoreImg);
		assertEquals(3, CGame.record.stageStates[1]);
		assertEquals(1, CGame.record.levelRecords[1][0][0]);
		// saved: the world select, which reads the save again, opens it
		click(showing(R.id.gamescoremenu), R.id.gamescoremenu);
		click(R.id.mainstart);
		((AdapterView<?>) activity.findViewById(R.id.gallerylevel)).performItemClick(null, 1, 0);
		idle();
		// Form 3 is the level grid, so world 1 opened rather than giving the locked toast.
		assertEquals(3, EngineActivity.formManager.index);
	}

	@Test
	public void scoreButtonsReplayGoOnRateAndLeave() {
		Dialog dialog = score(3);
		click(dialog, R.id.gamescorerate);
		assertTrue(dialog.isShowing());
		// Rate opens a market link and keeps the dialog up.
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://"));
		click(dialog, R.id.gamescorestart);
		assertFalse(dialog.isShowing());
		assertEquals(4, CGame.state);
		CGame.myDialog.showDialog(MyDialog.SHOWGAMESCORE, null);
		idle();
		click(showing(R.id.gamescorenext), R.id.gamescorenext);
		assertEquals(4, CGame.level);
		// Next from level 3 starts level 4 and marks it open in the record.
		assertEquals(1, CGame.record.levelRecords[0][4][0]);
		CGame.myDialog.showDialog(MyDialog.SHOWGAMESCORE, null);
		idle();
		click(showing(R.id.gamescoremenu), R.id.gamescoremenu);
		assertEquals(1, EngineActivity.formManager.index);
	}

	@Test
	public void scoreAfterTheWorldsLastLevelGoesToTheWorldSelect() {
		click(score(14), R.id.gamescorenext);
		// After level 14 next goes to the world select, form 2, with mode 2.
		assertEquals(2, EngineActivity.formManager.index);
		assertEquals(2, CGame.mode);
	}

	@Test
	public void scoreAsksForAnAdAtLevel9AndNotAtLevel8() throws InterruptedException {
		JoyAd.showCount = 0;
		score(8);
		assertEquals(0, JoyAd.showCount);
		CGame.myDialog.closeAllDialog();
		CGame.level = 9;
		CGame.myDialog.showDialog(MyDialog.SHOWGAMESCORE, null);
		idle();
		// The score dialog asks for an ad at level 9 but not at 8, counted as one showCount each.
		assertEquals(1, JoyAd.showCount);
		// a banner asked for from another thread, and the app closed before it is built
		Thread banner = new Thread(() -> AdManager.getInstance(activity).setBannerPosition(JoyBannerAdPosition.POS_LEFT_TOP));
		banner.start();
		banner.join();
		// The test passes only if the app stops and starts again without error after that request.
		restart();
	}

	@Test
	public void pauseCircleEndsTheWaitAndClosesTheTitleDialog() throws Exception {
		play(1);
		// With this flag set, the title dialog is the wait that the thread below later ends.
		MyDialog.isshowPauseCircle = true;
		CGame.myDialog.showDialog(MyDialog.SHOWTITLEDIALOG, null);
		idle();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		Thread thread = new PauseCircleThread(activity.listener);
		thread.start();
		// Joining before idle ensures whatever the thread posted to the main looper runs in
		// idle().
		thread.join();
		idle();
		assertFalse(wait.isShowing() || MyDialog.isshowPauseCircle || CGame.dialogShowing);
	}
}

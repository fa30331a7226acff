/*
 * Plays levels of world 0 on the engine's own frames, advancing the main looper's clock so the
 * view's posted frames run, and taps the screen in 800x480 pixels as the player would. play()
 * resets the statics the checks rely on, walks the menus into the level, passes level 0's help,
 * waits for the title in state 0, taps it away and waits for state 4. The tests then run the hero
 * to the goal, use the HUD's buttons and the back key, and let him fall to see the death dialogs.
 */
package com.Zentadex.IceAge.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.braratro.systemui.MyDialog;

import game.CGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Play on the engine view's own frames, from the level grid: touches go through TouchInput. */
public class PlayTest extends AppTestBase {
	/** Into level n of world 0 from the grid (the first level through its help), past the title. */
	private void play(int level) {
		// game statics outlive a test
		CGame.started = CGame.showDialog = false;
		CGame.deathCount = 0;
		CGame.hero = null;
		CGame.record.levelRecords[0][level][0] = 1;
		EngineActivity.saveData();
		click(R.id.mainstart);
		((AdapterView<?>) activity.findViewById(R.id.gallerylevel)).performItemClick(null, 0, 0);
		idle();
		((AdapterView<?>) activity.findViewById(R.id.littlelevel_grid)).performItemClick(null, level, 0);
		idle();
		// Level 0 shows its help first, and the help's back starts the level.
		if (level == 0) {
			click(R.id.helpback);
		}
		run(200);
		assertEquals(0, CGame.state);
		tap(400, 300);
		run(600);
		assertEquals(4, CGame.state);
	}

	private static void run(int millis) {
		// idleFor moves the looper's clock forward, so every frame due in that time is drawn and
		// stepped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void tap(int x, int y) {
		long now = SystemClock.uptimeMillis();
		View screen = activity.getWindow().getDecorView();
		// Down and up at the same time make a tap with no movement.
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	private static int dialog() {
		// 1 while the newest dialog is up, so tests can compare it with 1 together with other
		// checks.
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? 1 : 0;
	}

	@Test
	public void aTapRunsTheHeroToTheGoalWhichKeepsTheMedalAndOpensTheNextLevel() {
		play(0);
		int x = CGame.hero.posX;
		run(500);
		// After the title the hero stands still until a tap starts him running.
		assertEquals(x, CGame.hero.posX);
		tap(400, 300);
		run(500);
		assertTrue(CGame.hero.posX > x);
		// over the gap
		run(2300);
		// The timing puts this second tap at the gap, as a jump.
		tap(400, 300);
		run(3000);
		assertTrue(dialog() == 1 && ShadowDialog.getLatestDialog().findViewById(R.id.gamescorenext) != null);
		int x2 = CGame.hero.posX;
		run(500);
		// On the goal the score dialog is up and the hero has stopped.
		assertEquals(x2, CGame.hero.posX);
		restart();
		// After a restart the level keeps medal 2 and level 1 is open, so the goal's results were
		// saved.
		assertEquals(2, CGame.record.levelRecords[0][0][1]);
		assertEquals(1, CGame.record.levelRecords[0][1][0]);
	}

	@Test
	public void hudControlsAndTheBackKeyAct() {
		play(1);
		// The top-left corner is the pause button; back during play brings the pause dialog up
		// again.
		tap(40, 40);
		assertEquals(1, dialog());
		ShadowDialog.getLatestDialog().findViewById(R.id.pauseresume).performClick();
		idle();
		activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(dialog() == 1 && ShadowDialog.getLatestDialog().findViewById(R.id.pauseresume) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.pauseresume).performClick();
		idle();
		// the hint spends a super on the hero's auto-run; replay puts him back at the start
		CGame.superCount = 1;
		tap(760, 50);
		// The hint at the top right spends one super at once and puts the hero in state 22.
		assertEquals(0, CGame.superCount);
		run(300);
		assertEquals(22, CGame.hero.state);
		tap(660, 40);
		assertEquals(0, CGame.hero.state);
		// posX holds 256ths of a pixel, so >> 8 gives pixels: replay puts him back at 900.
		assertEquals(800 + 100, CGame.hero.posX >> 8);
		// the countdown ran out: the gift
		CGame.hero.timeLimits[CGame.hero.timerIndex] = 0;
		// With the current time limit at 0, this button brings up the gift dialog, holding num1.
		tap(160, 40);
		assertTrue(dialog() == 1 && ShadowDialog.getLatestDialog().findViewById(R.id.num1) != null);
	}

	@Test
	public void theFirstFallShowsTheSuperHelpAndEveryFifthTheSuperCount() {
		play(0);
		tap(400, 300);
		run(6000);
		// One fall in level 0 makes deathCount 1, and the first death shows the super help.
		assertEquals(1, CGame.deathCount);
		assertTrue(dialog() == 1 && ShadowDialog.getLatestDialog().findViewById(R.id.superhelp_guide) != null);
		ShadowDialog.getLatestDialog().dismiss();
		run(600);
		CGame.deathCount = 4;
		tap(400, 300);
		run(8000);
		// From 4, one more death makes 5, which shows the super count dialog and clears
		// showDialog.
		assertEquals(5, CGame.deathCount);
		assertTrue(dialog() == 1 && ShadowDialog.getLatestDialog().findViewById(R.id.superback) != null);
		assertFalse(CGame.showDialog);
	}
}

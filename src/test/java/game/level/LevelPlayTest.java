/*
 * Plays levels through PlayTestBase: entering places camera and hero in the level's screen and
 * links only that screen's actors; a tap starts the run and the next one jumps; falling out kills
 * and respawns at the checkpoint; and reaching the goal stops timing and ranks the elapsed time.
 */
package game.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.CGame;
import game.view.Camera;

import org.junit.Test;

public class LevelPlayTest extends PlayTestBase {
	@Test
	public void aLevelStartsItsScreenOfTheWorldFile() {
		// Level 3 is the fourth 800-pixel screen: camera x 2400 is 3 * 800, and x() puts the hero
		// 100 pixels into it.
		enter(0, 3);
		assertEquals(12000, CGame.world.map.width);
		assertEquals(2400, Camera.x);
		assertEquals(100, x(hero));
		assertEquals(400, y(hero));
		// the hero first, then this screen's actors in file order, and no other screen's
		StringBuilder types = new StringBuilder();
		// Walks the live actor list from firstActor through nextActor until -1; the expected
		// string starts with type 0, the hero.
		for (int i = CGame.firstActor; i != -1; i = CGame.nextActor[i]) {
			types.append(CGame.actors[i].typeIndex).append(' ');
		}
		assertEquals("0 54 48 54 58 ", types.toString());
		// Loading another level replaces levelInfo; level 2 has theme 2.
		LevelData.load(2);
		assertEquals(2, CGame.levelInfo.theme);
	}

	@Test
	public void aTapStartsTheRunAndTheNextJumpsAndLands() {
		enter(0, 0);
		frames(5);
		assertEquals(0, hero.state);
		assertEquals(100, x(hero));
		hero.onTap();
		frames(10);
		assertEquals(1, hero.state);
		// Ten running frames move the hero 80 pixels, 8 a frame, and elapsed rises by 5 a frame to
		// 50.
		assertEquals(180, x(hero));
		assertEquals(50, hero.elapsed);
		hero.onTap();
		// The jump state is set by the tap itself, before any frame runs.
		assertEquals(6, hero.state);
		frames(4);
		assertTrue(y(hero) < 360);
		until(() -> hero.state == 1, 20);
		assertEquals(400, y(hero));
		assertTrue(hero.onGround);
	}

	@Test
	public void fallingOutKillsAndRespawnsAtTheCheckpoint() {
		enter(0, 1);
		hero.onTap();
		until(() -> hero.state == 4, 60);
		frames(1);
		assertTrue(hero.dead);
		assertEquals(0, hero.stats[0]);
		// After death the hero returns to state 0, with CGame in state 2 at checkpoint 1 and the
		// hero at the start point; stats[0] goes from 0 to 1 one frame later.
		until(() -> hero.state == 0, 40);
		assertEquals(2, CGame.state);
		assertEquals(1, CGame.checkpoint);
		assertEquals(100, x(hero));
		assertEquals(400, y(hero));
		frames(1);
		assertFalse(hero.dead);
		assertEquals(1, hero.stats[0]);
	}

	@Test
	public void theGoalStopsTheRunAndRanksItsTime() {
		// Starting elapsed 0, 500 and 900 give ranks 2, 1 and 0: the more time at the goal, the
		// lower the rank.
		int[] startElapsed = { 0, 500, 900 };
		int[] rank = { 2, 1, 0 };
		enter(1, 0);
		for (int i = 0; i < 3; i++) {
			hero.reset();
			hero.elapsed = startElapsed[i];
			hero.onTap();
			until(() -> hero.complete, 100);
			assertFalse(hero.timing);
			assertTrue(hero.goalReached);
			assertEquals(rank[i], hero.rank);
			int elapsed = hero.elapsed;
			frames(3);
			// Once complete, timing is off, so elapsed no longer changes on later frames.
			assertEquals(elapsed, hero.elapsed);
		}
	}
}

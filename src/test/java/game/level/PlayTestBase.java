package game.level;

import static org.junit.Assert.assertTrue;

import com.Zentadex.IceAge.en.AppTestBase;

import game.CGame;
import game.behavior.Actor;
import game.behavior.PlayerHero;

import java.util.function.BooleanSupplier;

/** Plays a level as the game does: the world loaded from its file, one LevelData.update a frame. */
public abstract class PlayTestBase extends AppTestBase {
	protected PlayerHero hero;

	/** From the menus into level n of world w, past the start countdown. */
	protected void enter(int w, int n) {
		// a fresh hero and counters: statics outlive a test
		CGame.hero = null;
		CGame.pickupCount = CGame.catchCount = CGame.missCount = 0;
		CGame.playerDied = CGame.heroBlinking = false;
		CGame.stage = w;
		CGame.level = n;
		CGame.setState(2);
		hero = CGame.hero;
		CGame.setState(4);
	}

	protected static void frames(int n) {
		for (int i = 0; i < n; i++) {
			LevelData.update();
		}
	}

	/** Frames until the condition holds, at most max. */
	protected static void until(BooleanSupplier condition, int max) {
		for (int i = 0; i < max && !condition.getAsBoolean(); i++) {
			LevelData.update();
		}
		assertTrue("not within " + max + " frames", condition.getAsBoolean());
	}

	/** The live actor of this type in the level, or null. */
	protected static Actor find(int type) {
		for (int i = CGame.firstActor; i != -1; i = CGame.nextActor[i]) {
			if (CGame.actors[i].typeIndex == type) {
				return CGame.actors[i];
			}
		}
		return null;
	}

	/** Pixels within the level's screen. */
	protected static int x(Actor a) {
		return (a.posX >> 8) - CGame.level * 800;
	}

	protected static int y(Actor a) {
		return a.posY >> 8;
	}
}

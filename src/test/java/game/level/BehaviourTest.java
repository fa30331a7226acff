package game.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import game.CGame;
import game.behavior.Actor;

import org.junit.Test;

/** Each behaviour met in the world-0 screen that holds it. */
public class BehaviourTest extends PlayTestBase {
	private void runTo(int x) {
		until(() -> x(hero) >= x, 120);
	}

	@Test
	public void pickupsPayOnceAndTheCheckpointKeepsTheCounters() {
		enter(0, 1);
		// type 11 pays 200 when its animation ends, then is gone
		until(() -> find(11) == null, 20);
		assertEquals(200, hero.getScore());
		frames(10);
		assertEquals(200, hero.getScore());
		hero.level = 0;
		CGame.level = 0;
		hero.begin();
		hero.setScore(0);
		CGame.coins = 7;
		hero.onTap();
		// the type-20 coin pays on contact; the type-2 checkpoint keeps what a respawn restores
		runTo(460);
		assertNull(find(20));
		assertEquals(200, hero.getScore());
		assertEquals(7, CGame.savedCoins);
	}

	@Test
	public void aType59PlatformCarriesTheHero() {
		enter(0, 8);
		Actor platform = find(59);
		hero.onTap();
		until(() -> hero.platform == platform, 40);
		for (int i = 0; i < 10; i++) {
			frames(1);
			assertEquals(platform.posX, hero.posX);
			assertEquals(y(platform) - 5, y(hero));
		}
		until(() -> x(platform) >= 380, 100);
		hero.onTap();
		until(() -> hero.state == 1, 30);
		assertTrue(x(hero) > 450);
		assertEquals(400, y(hero));
	}

	@Test
	public void platformActorsHoldTheHeroOnTheirTop() {
		enter(0, 13);
		Actor platform = find(32);
		hero.onTap();
		runTo(316);
		hero.onTap();
		until(() -> hero.onPlatform && hero.state == 1, 20);
		assertEquals(platform, hero.platform);
		assertEquals(400, y(hero));
		assertEquals(platform.velX, hero.carrySpeed);
		// type 15 sinks once stood on, and drops the hero when its top is gone
		CGame.level = 14;
		hero.begin();
		Actor sinking = find(15);
		hero.onTap();
		until(() -> hero.platform == sinking, 40);
		until(() -> sinking.action == 2, 30);
		frames(1);
		assertFalse(hero.onPlatform);
	}

	@Test
	public void launchersAndRidesMoveTheHero() {
		// type 45 holds the hero 15 frames, then throws it up
		enter(0, 2);
		hero.onTap();
		until(() -> hero.state == 13, 40);
		frames(15);
		assertEquals(13, hero.state);
		frames(1);
		assertEquals(6, hero.state);
		assertTrue(hero.velY < 0);
		// type 53 runs the hero along its track over the gap and drops it on the far side
		CGame.level = 6;
		hero.begin();
		hero.onTap();
		until(() -> hero.state == 15, 40);
		until(() -> hero.state == 6, 20);
		assertTrue(x(hero) > 560);
		until(() -> hero.state == 1, 20);
		// type 57 holds the hero until a tap, flies it to its target cannon, which throws it on
		CGame.level = 7;
		hero.begin();
		hero.onTap();
		until(() -> hero.state == 17, 20);
		frames(5);
		assertEquals(200, x(hero));
		hero.onTap();
		until(() -> x(hero) == 520, 20);
		frames(10);
		assertEquals(17, hero.state);
		hero.onTap();
		until(() -> hero.state == 6, 20);
		assertTrue(hero.velX > 0);
		until(() -> hero.state == 1, 30);
		assertTrue(x(hero) > 560);
		// a target one pixel on gives fewer than four waypoints: the trip still ends there
		hero.begin();
		CGame.actors[24].posX = CGame.actors[25].posX + 256;
		hero.onTap();
		until(() -> hero.state == 17, 20);
		hero.onTap();
		until(() -> x(hero) > 300, 60);
		// type 53 whose first marker is gone still takes the hero
		CGame.level = 6;
		hero.begin();
		LevelData.unlink(19);
		hero.onTap();
		until(() -> hero.state == 15, 40);
	}

	@Test
	public void aPursuitAiChaseLiftsTheHero() {
		enter(0, 14);
		Actor chase = find(51);
		hero.onTap();
		until(() -> hero.state == 12, 30);
		assertEquals(chase.posY - 2560, hero.posY);
		assertEquals(1024, hero.velX);
		assertEquals(2, chase.state);
		// it lets go after its delay (property 16399: 10 frames) and plays its release
		until(() -> chase.state == 9, 15);
	}

	@Test
	public void zonesChangeTheRun() {
		// type 48 rides along once touched; type 54 turns the hero back
		enter(0, 3);
		Actor friend = find(48);
		hero.onTap();
		until(() -> hero.velX < 0, 60);
		assertEquals(-1, hero.getDirection());
		assertEquals(hero.posX - 5120, friend.posX);
		// type 55 speeds the hero up inside it and gives back the run speed after
		CGame.level = 4;
		hero.begin();
		hero.onTap();
		until(() -> hero.state == 19, 30);
		assertEquals(3072, hero.velX);
		until(() -> hero.state == 1, 20);
		assertEquals(2048, hero.velX);
		// the type-52 switch turns the linked type-47 zone on, which lifts the hero
		CGame.level = 5;
		hero.begin();
		Actor zone = find(47);
		hero.onTap();
		assertEquals(0, zone.action);
		runTo(260);
		assertEquals(1, zone.action);
		until(() -> hero.state == 11, 30);
		int y = y(hero);
		frames(10);
		assertEquals(y - 30, y(hero));
		// type 60 makes the hero blink
		CGame.level = 9;
		hero.begin();
		hero.onTap();
		until(() -> CGame.heroBlinking, 40);
		assertTrue(hero.animator.visible);
		until(() -> !hero.animator.visible, 30);
	}

	@Test
	public void stunsMagnetsAndFollowersActOnContact() {
		// type 22 stuns the hero, so type 21 counts a catch
		enter(0, 9);
		hero.onTap();
		until(() -> hero.stunTicks > 0, 60);
		until(() -> CGame.catchCount == 1, 30);
		assertEquals(0, CGame.missCount);
		// type 24 draws the type-23 pickups down to the hero
		CGame.level = 10;
		hero.begin();
		hero.onTap();
		until(() -> hero.magnetTimer > 0, 20);
		until(() -> CGame.pickupCount == 3, 60);
		// type 28 follows the hero once touched
		CGame.level = 2;
		hero.begin();
		Actor follower = find(28);
		hero.onTap();
		until(() -> follower.action == 2, 120);
		frames(3);
		assertEquals(hero.posX, follower.posX);
	}

	@Test
	public void hazardsKillOnContact() {
		// type 25 spikes after the gap
		enter(0, 1);
		hero.onTap();
		runTo(276);
		hero.onTap();
		until(() -> hero.state == 4, 60);
		assertTrue(CGame.playerDied);
		assertEquals(0, hero.stats[0]);
		// type 50 on the far side of the sinking platform
		CGame.level = 14;
		hero.begin();
		hero.onTap();
		runTo(396);
		hero.onTap();
		until(() -> hero.state == 4, 40);
		assertTrue(x(hero) > 500);
		// type 14 hits what its box reaches
		CGame.level = 12;
		hero.begin();
		hero.onTap();
		until(() -> hero.state == 4, 40);
		assertTrue(x(hero) < 300);
		// type 26 flies in from the right over the run and catches a jump
		CGame.level = 10;
		hero.begin();
		Actor flyer = find(26);
		hero.onTap();
		until(() -> flyer.posX - hero.posX < 60 << 8, 60);
		assertEquals(330, y(flyer));
		hero.onTap();
		until(() -> hero.state == 4, 10);
	}

	@Test
	public void attacksHitTheHeroAndSetOffMines() {
		// type 16 fires once the hero's feet are in its box, and its shot kills
		enter(0, 12);
		Actor turret = find(16);
		hero.onTap();
		runTo(244);
		hero.onTap();
		until(() -> turret.state == 3, 40);
		until(() -> hero.state == 4, 20);
		// type 9 attacks as the hero nears; its blow sets off the type-13 mine beside it, whose
		// blast takes them both away
		CGame.level = 11;
		hero.begin();
		hero.onTap();
		until(() -> find(13) == null && find(9) == null, 80);
		assertNotNull(find(58));
		until(() -> hero.complete, 60);
	}
}

package game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.Zentadex.IceAge.en.EngineActivity;
import com.braratro.graphics.ActionHandler;

import com.braratro.systemui.MyDialog;
import com.framework.graphics.FontDrawer;
import com.framework.graphics.ScreenViewport;

import game.behavior.Actor;
import game.behavior.PlayerHero;
import game.display.DisplaySize;
import game.level.LevelData;
import game.store.SaveRecord;
import game.touch.DragArea;
import game.touch.HintButton;
import game.touch.LevelButton;
import game.touch.PauseButton;
import game.touch.ReplayButton;
import game.touch.SwipeHandler;
import game.touch.TimeoutButton;
import game.touch.TouchControl;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The game's central state: the current game state and menu mode, the chosen world and level,
 * the sound flags, the play counters, the live actors and the per-frame loop.
 */
public final class CGame {
	public static CGame instance;
	public static Context context;
	public static MyDialog myDialog;
	public static ScreenViewport viewport;
	public static FontDrawer font;
	public static SaveRecord record;

	// flow
	public static int state;
	public static int mode;
	public static boolean started;
	public static int touchX, touchY;
	public static int phase;
	public static int counter;
	public static boolean paused;
	public static boolean timerPaused;
	public static boolean dialogLocked;
	public static boolean dialogShowing;
	public static boolean showDialog;
	public static boolean dialogPending;
	public static int dialogTimer;
	public static boolean frameVisible;
	public static boolean backToMenu;
	public static boolean helpShown;
	public static boolean showHelp;
	public static boolean nextLevelPending;
	public static boolean hideNext;

	// progress: world 0..3 and level 0..14
	public static int stage;
	public static int level;

	// sound
	public static boolean musicOn = true;
	public static boolean soundOn = true;
	public static int soundId;

	// play counters
	public static int superCount;
	public static int bonusScore;
	public static int coins, time, bonus, progress;
	public static int savedCoins, savedTime, savedBonus, savedProgress;
	public static int checkpoint;
	public static int deathCount;
	public static int livesLeft = 1;
	public static int respawnDelay;
	public static boolean cameraLocked;
	public static boolean heroBlinking;
	public static boolean playerDied;
	public static int pickupCount, catchCount, missCount, scoutTotal;
	public static boolean scoreChanged, statusChanged, itemsChanged, actorsChanged;
	public static Hashtable markers = new Hashtable();
	public static int markerCount;
	public static int baseX, baseY, playerX;

	// actors
	public static PlayerHero hero;
	public static Actor[] actors;
	public static int firstActor = -1;
	public static int[] nextActor;
	public static int[] groupSlots;

	// play screen parts, built by start(0)
	public static Canvas canvas;
	public static TouchControl pauseButton, timeoutButton, replayButton, hintButton;
	public static DragArea playField;
	public static TouchControl titleScreen;
	public static Hashtable cache = new Hashtable();
	public static Vector entities = new Vector();

	// instance part: built on the first entry into play (FormManager)
	public Object config;
	/** World-select pictures; the pages are drawn from resources, so nothing fills them yet. */
	public static Bitmap[] levelImages = new Bitmap[4];

	public CGame(Activity activity) {
	}

	/** Runs once, on the engine's first create: builds the HUD, the play field and the title. */
	public static void start(int newState) {
		font = new FontDrawer("font/hud.fnt", "font/hud.png");
		pauseButton = new PauseButton(context, hero, "hud/pause.png");
		timeoutButton = new TimeoutButton(context, hero, "hud/timeout.png");
		replayButton = new ReplayButton(context, hero, "hud/replay.png");
		hintButton = new HintButton(context, hero, "hud/hint.png");
		playField = new SwipeHandler(hero, new int[] { 0, 0, DisplaySize.width, DisplaySize.height });
		titleScreen = new LevelButton(context, DisplaySize.width / 2, DisplaySize.height / 2, hero, "hud/title.png", null);
		canvas = new Canvas();
		setState(newState);
	}

	/**
	 * 0 title, 2 level start (from a menu it loads the world, starts the level and shows the play
	 * view), 4 play, 9 in-game help, 17 next level, 20 menus, 26 back to the menus.
	 */
	public static void setState(int newState) {
		state = newState;
		switch (newState) {
		case 2:
			if (EngineActivity.formManager.index != 0) {
				EngineActivity.formManager.showForm(0);
				LevelData.load(stage);
				hero.reset();
				setSound(true);
			}
			respawnDelay = 10;
			break;
		case 26:
			backToMenu = false;
			EngineActivity.formManager.showForm(1);
			state = 20;
			break;
		default:
			break;
		}
	}

	/** (Re)starts the music while sound is on: the game track in play, the menu track outside. */
	public static void setSound(boolean inGame) {
		if (soundOn) {
			EngineActivity.sound.stop(soundId);
			soundId = inGame ? 1 : 0;
			EngineActivity.sound.replayMusic(soundId);
		}
	}

	public static void addScore(int amount) {
		hero.addScore(amount);
	}

	// The world pages are drawn from resources, so the level select has nothing to prepare.
	public static void prepareLevelSelect() {
	}

	public static void updateLevelSelect() {
	}

	public static void refreshLevelSelect() {
	}

	/** Zero-pads digits to count places: ("7", 2) gives "07". */
	public static String formatNumber(String digits, int count) {
		StringBuilder padded = new StringBuilder(digits);
		while (padded.length() < count) {
			padded.insert(0, '0');
		}
		return padded.toString();
	}

	public static void exit() {
		EngineActivity.instance.finish();
	}

	/** The engine view renders a frame every 50 ms on its own, so a redraw needs no request. */
	public static void redraw() {
	}

	/** Ends the level at the goal: keeps the best medal, opens the next level and shows the score. */
	static void finishLevel() {
		hero.complete = false;
		int[] levelRecord = record.levelRecords[stage][level];
		levelRecord[1] = Math.max(levelRecord[1], hero.rank);
		if (level < 14) {
			record.levelRecords[stage][level + 1][0] = 1;
		}
		EngineActivity.saveData();
		record.pending = true;
		myDialog.showDialog(MyDialog.SHOWGAMESCORE, null);
	}

	/** The per-frame update and draw of the current state. */
	public static final class Canvas {
		/** Held while a dialog shows: the HUD and the play field take no touches. */
		public boolean inputLocked;
		private final ActionHandler graphics = new ActionHandler();

		public void draw() {
			inputLocked = dialogShowing;
			if (state == 0) {
				titleScreen.draw();
				return;
			}
			if (!dialogShowing) {
				switch (state) {
				case 2:
					LevelData.update();
					if (respawnDelay > 0) {
						respawnDelay--;
					} else {
						setState(4);
					}
					break;
				case 4:
					LevelData.update();
					if (hero.complete) {
						finishLevel();
					} else if (showDialog && ++dialogTimer > 20) {
						// every fifth death: the super count popup, a second after the respawn
						showDialog = false;
						dialogPending = false;
						myDialog.showDialog(MyDialog.SHOWMESSAGEDIALOG1, null);
					}
					break;
				case 17:
					setState(2);
					break;
				default:
					break;
				}
			}
			LevelData.render(graphics);
			pauseButton.draw();
			timeoutButton.draw();
			replayButton.draw();
			hintButton.draw();
			hero.drawElapsedTime(font);
			if (!dialogShowing) {
				hero.drawCountdown(font);
			}
		}
	}

	// actor model
	/** The world loaded now (LevelData.load): levelInfo.theme, world.map.width. */
	public static LevelData levelInfo, world;

	/** At a respawn: the camera back on the checkpoint's screen, the hero whole and shown. */
	public static void loadCheckpoint(int checkpoint) {
		LevelData.loadCheckpoint(checkpoint);
	}

	/** Adds to the bonus that a respawn restores from savedBonus. */
	public static void addBonus(int amount) {
		bonus += amount;
	}

	/** The level box of actor index (world pixels: left, top, right, bottom). */
	public static void getBounds(int index, short[] box) {
		LevelData.getBounds(index, box);
	}
}

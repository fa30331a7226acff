package game;

import android.app.Activity;
import android.content.Context;

import com.braratro.systemui.MyDialog;
import com.framework.graphics.FontDrawer;
import com.framework.graphics.ScreenViewport;

import game.behavior.Actor;
import game.behavior.PlayerHero;
import game.store.SaveRecord;
import game.touch.DragArea;
import game.touch.Point;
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
	public static TouchControl hudPanel, toolPanel, infoPanel, popupPanel;
	public static DragArea playField;
	public static TouchControl titleScreen;
	public static Hashtable cache = new Hashtable();
	public static Vector entities = new Vector();

	// instance part: built on the first entry into play (FormManager)
	public Object config;

	public CGame(Activity activity) {
	}

	public static void start(int index) {
	}

	public static void setState(int newState) {
		state = newState;
	}

	public static void setSound(boolean inGame) {
	}

	public static void addScore(int amount) {
		hero.addScore(amount);
	}

	public static void prepareLevelSelect() {
	}

	public static void updateLevelSelect() {
	}

	public static void refreshLevelSelect() {
	}

	public static String formatNumber(String digits, int count) {
		return digits;
	}

	public static void exit() {
	}

	public static void redraw() {
	}

	/** The per-frame update and draw of the current state. */
	public static final class Canvas {
		public boolean inputLocked;

		public void draw() {
		}
	}
}

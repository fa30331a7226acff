package com.Zentadex.IceAge.en;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.bellebex.gameEngine.FormManager;
import com.braratro.systemui.MyDialog;
import com.framework.ads.AdManager;
import com.framework.util.SoundPlayer;

import game.CGame;
import game.store.SaveStore;

/**
 * The launcher activity: sets up sound, dialogs and saved progress, then shows the main menu.
 * The forms and dialogs reach it through its statics; engine and dialog code posts to handler.
 */
public class EngineActivity extends AndroidApplication {
	static final String SAVE_KEY = "CLGAME_SAVE_DAT_SADDLE";

	public static EngineActivity instance;
	public static Handler handler;
	public static FormManager formManager;
	public static SoundPlayer sound;
	public static UrlOpener urlOpener;
	public static int screenWidth, screenHeight;
	public static Object gameConfig;
	/** Set just before a store or promo page opens. */
	public static boolean leftGame;

	public GameListener listener;
	public boolean noAds;
	public PackageInfo packageInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 6:
					CGame.myDialog.showDialog(MyDialog.SHOWHELPDIALOG, msg.obj);
					break;
				case 12:
					// the score dialog again: it opens the next world, which is saved at once
					CGame.myDialog.showDialog(MyDialog.SHOWGAMESCORE, msg.obj);
					saveData();
					break;
				case 14:
					formManager.showForm(3);
					break;
				case 16:
					// the HUD pause posts on every press: one pause dialog at a time
					if (!CGame.dialogShowing) {
						CGame.paused = true;
						CGame.myDialog.showDialog(MyDialog.SHOWPAUSEDIALOG, msg.obj);
					}
					break;
				case 20:
					CGame.myDialog.showDialog(MyDialog.SHOWGAMESUPERHELP, msg.obj);
					break;
				case 21:
					CGame.myDialog.showDialog(MyDialog.SHOWGIFTHELP, msg.obj);
					break;
				default:
					break;
				}
			}
		};
		sound = new SoundPlayer(this);
		String[] effects = new String[27];
		for (int i = 0; i < effects.length; i++) {
			effects[i] = "sound/s" + i + ".wav";
		}
		sound.loadSounds(effects, this);
		// 0 menu, 1 game, 2 title
		sound.loadMusic(new String[] { "music/menu.wav", "music/game.wav", "music/title.wav" }, this,
				new boolean[] { true, true, false });
		urlOpener = new UrlOpener();
		formManager = new FormManager(this);
		listener = new GameListener();
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		noAds = false;
		CGame.context = this;
		CGame.myDialog = new MyDialog(this);
		CGame.myDialog.initDialogList();
		reloadLevels();
		CGame.superCount = CGame.record.superCount;
		formManager.showForm(1);
	}

	public static void reloadLevels() {
		CGame.record = SaveStore.load(SAVE_KEY);
	}

	public static void saveData() {
		SaveStore.save(SAVE_KEY, CGame.record);
	}

	/** Saves the progress with the super count. */
	public static void updateGame() {
		CGame.record.superCount = CGame.superCount;
		saveData();
	}

	/** Back on a menu form does what the form's own back or cancel button does. */
	@Override
	public void onBackPressed() {
		switch (formManager.index) {
		case 1:
			findViewById(R.id.mainexit).performClick();
			break;
		case 2:
			formManager.showForm(1);
			break;
		case 3:
			findViewById(R.id.littlelevel_back).performClick();
			break;
		case 5:
			findViewById(R.id.opition_back).performClick();
			break;
		case 6:
			findViewById(R.id.helpback).performClick();
			break;
		case 7:
			findViewById(R.id.cancle).performClick();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (CGame.soundOn) {
			sound.resumeMusic(CGame.soundId);
		}
		AdManager.getInstance(this).resume();
	}

	@Override
	protected void onPause() {
		sound.stop(CGame.soundId);
		saveData();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		AdManager.getInstance(this).destroy();
		super.onDestroy();
	}
}

package com.Zentadex.IceAge.en;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import game.CGame;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Starts EngineActivity on an 800x480 landscape screen, as the launcher does, with fresh game flags. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class AppTestBase {
	protected ActivityController<EngineActivity> controller;
	protected EngineActivity activity;
	/** The music tracks in the order SoundPlayer made them: 0 menu, 1 game, 2 title. */
	protected final List<MediaPlayer> tracks = new ArrayList<>();

	@Before
	public void startApp() {
		// game statics outlive a test in the same sandbox
		CGame.musicOn = CGame.soundOn = true;
		CGame.soundId = CGame.stage = CGame.level = CGame.mode = CGame.state = CGame.superCount = 0;
		CGame.dialogLocked = CGame.dialogShowing = CGame.paused = false;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> tracks.add(player));
		start();
	}

	protected void start() {
		controller = Robolectric.buildActivity(EngineActivity.class).setup();
		activity = controller.get();
	}

	/** The app closed and started again: only what was saved stays. */
	protected void restart() {
		controller.pause().stop().destroy();
		tracks.clear();
		start();
	}

	protected void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected boolean shows(View view, int drawable) {
		return view.getBackground().getConstantState() == activity.getDrawable(drawable).getConstantState();
	}
}

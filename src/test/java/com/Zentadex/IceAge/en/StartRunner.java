/*
 * Runs the app as a scripted device: restores the kept storage into the app's files dir, starts
 * the launcher activity, plays each step and prints a state line after it, then stops the app and
 * copies its files back. Steps are tap, click, item, back, wait and shot, each sent to the topmost
 * window and followed by idling the main looper. The state line gathers the form index, the
 * showing dialog, game mode and level, the hero's state and position, score, supers, the latest
 * toast and the last opened URL.
 */
package com.Zentadex.IceAge.en;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;


import game.CGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * The start command's host: starts the launcher activity on an 800x480 landscape screen and plays
 * the steps given in -Dsteps (separated by ';' or new lines) or in the file -Dsteps=@FILE, printing
 * the state after each. The device's storage, and so the saved progress, is kept between runs in
 * target/start-files (-Dfiles=DIR): a run after another is the app started again. Not part of the
 * default test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
	private EngineActivity activity;
	private String lastUrl = "";

	@Test
	public void run() throws Exception {
		// An empty property runs no steps; a leading @ makes the rest of it a file path to read
		// the steps from.
		String steps = System.getProperty("steps", "");
		if (steps.startsWith("@")) {
			steps = new String(Files.readAllBytes(Paths.get(steps.substring(1))));
		}
		// the host's media: every data source plays as an hour-long track (a short looping one makes
		// Robolectric's media player double its events each loop)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		File device = new File(System.getProperty("files", "target/start-files"));
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		// The storage is copied in before the activity starts, so the app loads the progress kept
		// from the last run.
		copy(device, files);
		ActivityController<EngineActivity> app = Robolectric.buildActivity(EngineActivity.class).setup();
		activity = app.get();
		System.out.println("start: " + state());
		for (String step : steps.split("[;\n]")) {
			step = step.trim();
			if (step.isEmpty()) {
				continue;
			}
			// A failing step prints its error and the run goes on to the next.
			try {
				play(step.split("\\s+"));
				System.out.println(step + ": " + state());
			} catch (Exception e) {
				System.out.println(step + ": error " + e);
			}
		}
		// the host stops the app, which saves, and keeps its storage
		app.pause().stop();
		// Copied back after stop, which saves, so the next run starts from this one's progress.
		copy(files, device);
	}

	/** Makes to a copy of from's files. */
	private static void copy(File from, File to) throws IOException {
		// The target is emptied first, so files the app deleted, as on a reset, do not come back.
		to.mkdirs();
		for (File old : to.listFiles()) {
			old.delete();
		}
		File[] list = from.listFiles();
		// listFiles gives null for a missing directory, which copies nothing, as on a fresh
		// install.
		for (File file : list == null ? new File[0] : list) {
			Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	private void play(String[] words) throws Exception {
		// The window is picked before acting, so taps and back reach an open dialog rather than
		// the screen below.
		View top = topWindow();
		switch (words[0]) {
		case "tap":
			float x = Float.parseFloat(words[1]), y = Float.parseFloat(words[2]);
			long now = SystemClock.uptimeMillis();
			top.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			// The up comes 50 ms after the down.
			top.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
			break;
		case "click":
			find(words[1]).performClick();
			break;
		case "item":
			AdapterView<?> list = (AdapterView<?>) find(words[1]);
			int position = Integer.parseInt(words[2]);
			// Like a real click, the item's own view and id are passed.
			list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
			break;
		case "back":
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "wait":
			// Advances the clock by the given milliseconds, running the frames due in that time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(words[1])));
			break;
		case "shot":
			// The top window is drawn into a bitmap and written as PNG to the named file; native
			// graphics mode makes that real pixels.
			Bitmap bitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
			top.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(words[1])) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			break;
		default:
			throw new IllegalArgumentException("unknown step " + words[0]);
		}
		// Work posted by the step runs before the state is printed.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<View> windows() {
		// The shadow window manager lists the added windows; the tests take the last one as the
		// topmost.
		return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
	}

	private View topWindow() {
		List<View> views = windows();
		// With no window listed, the activity's own decor view is used.
		return views.isEmpty() ? activity.getWindow().getDecorView() : views.get(views.size() - 1);
	}

	/** The view with that id name, in the topmost window first. */
	private View find(String name) {
		int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
		List<View> views = windows();
		// Searched from the topmost window down, so a dialog's button wins over a view with the
		// same id beneath it.
		for (int i = views.size() - 1; i >= 0; i--) {
			View view = views.get(i).findViewById(id);
			if (view != null) {
				return view;
			}
		}
		throw new IllegalArgumentException("no view " + name);
	}

	private String state() throws Exception {
		Intent intent;
		// All intents started since the last state line are drained, and only the last URL is
		// kept.
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			lastUrl = intent.getDataString();
		}
		// Positions are shown in pixels, shifting out the 8 fraction bits.
		String hero = CGame.hero == null ? "-" : CGame.hero.state + "@(" + (CGame.hero.posX >> 8) + "," + (CGame.hero.posY >> 8) + ")";
		return "form=" + EngineActivity.formManager.index + " dialog=" + showingDialog() + " state=" + CGame.state + " mode=" + CGame.mode
				+ " world=" + CGame.stage + " level=" + CGame.level + " hero=" + hero
				+ " score=" + (CGame.hero == null ? 0 : CGame.hero.getScore()) + " super=" + CGame.superCount
				+ " toast=\"" + (ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast()) + "\" url=" + lastUrl;
	}

	private int showingDialog() throws Exception {
		for (Object entry : CGame.myDialog.DialogList.entrySet()) {
			Map.Entry dialog = (Map.Entry) entry;
			// Each entry's dialog sits in its private champtionListDialog field, read by
			// reflection; the key of the first one showing is returned, or -1 when none is.
			Field field = dialog.getValue().getClass().getDeclaredField("champtionListDialog");
			field.setAccessible(true);
			android.app.Dialog shown = (android.app.Dialog) field.get(dialog.getValue());
			if (shown != null && shown.isShowing()) {
				return (Integer) dialog.getKey();
			}
		}
		return -1;
	}
}

/*
 * Main menu screen. loadForm inflates the layout and wires each button. The music and sound
 * toggles flip shared CGame flags and swap their own icons. Start and options set CGame.mode and
 * state 20 and then ask the FormManager for form 2 or form 5. Exit, more and rate hand off to
 * CGame.instance.exit or UrlOpener.
 */
package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.Zentadex.IceAge.en.EngineActivity;
import com.Zentadex.IceAge.en.R;
import com.Zentadex.IceAge.en.UrlOpener;
import com.bellebex.ui.BaseForm;

import game.CGame;

public class GameMainMenuFrom extends BaseForm {
	private Button mainfree, mainopition, mainstart, mainmore, mainexit,
			mainreta;

	public GameMainMenuFrom(Context context) {
		super(context);
	}

	@Override
	public void exitForm() {

	}

	@Override
	public void initForm() {

	}

	@Override
	public void loadForm() {
		view = LayoutInflater.from(context).inflate(R.layout.mainmenu, null);

		// The music and sound buttons are stored on EngineActivity.urlOpener rather than in this
		// form, and the listeners below read them back from there.
		EngineActivity.urlOpener.musicButton = (Button) view.findViewById(R.id.mainmusic);
		// The initial icon is chosen from the current flag, so reopening the menu shows the saved
		// on/off state.
		if (CGame.musicOn) {
			EngineActivity.urlOpener.musicButton.setBackgroundResource(R.drawable.a_music);
		} else {
			EngineActivity.urlOpener.musicButton.setBackgroundResource(R.drawable.a_music_off);
		}
		EngineActivity.urlOpener.musicButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EngineActivity.sound.play(17);
				// The music toggle only flips CGame.musicOn and its icon. No playback is started
				// or stopped from this listener.
				if (CGame.musicOn) {
					CGame.musicOn = false;
					EngineActivity.urlOpener.musicButton
							.setBackgroundResource(R.drawable.a_music_off);
				} else {
					CGame.musicOn = true;
					EngineActivity.urlOpener.musicButton.setBackgroundResource(R.drawable.a_music);
				}
			}
		});

		EngineActivity.urlOpener.soundButton = (Button) view.findViewById(R.id.maineffeic);
		if (CGame.soundOn) {
			EngineActivity.urlOpener.soundButton.setBackgroundResource(R.drawable.a_sound);
		} else {
			EngineActivity.urlOpener.soundButton.setBackgroundResource(R.drawable.a_sound_off);
		}
		EngineActivity.urlOpener.soundButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EngineActivity.sound.play(17);
				// Turning sound off stops CGame.soundId at once. Turning it on calls
				// setSound(false).
				if (CGame.soundOn) {
					CGame.soundOn = false;
					EngineActivity.sound.stop(CGame.soundId);
					EngineActivity.urlOpener.soundButton
							.setBackgroundResource(R.drawable.a_sound_off);
				} else {
					CGame.soundOn = true;
					CGame.setSound(false);
					EngineActivity.urlOpener.soundButton.setBackgroundResource(R.drawable.a_sound);
				}
			}
		});

		mainopition = (Button) view.findViewById(R.id.mainopition);
		mainopition.setBackgroundResource(R.drawable.setting);
		mainopition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EngineActivity.sound.play(17);
				// Options: mode 4 and state 20 are set before form 5 is requested. The team form's
				// buttons return to this same mode 4 and form 5 pair.
				CGame.mode = 4;
				CGame.setState(20);
				EngineActivity.formManager.showForm(5);
			}

		});

		Button exitButton = (Button) view.findViewById(R.id.mainexit);
		exitButton.setBackgroundResource(R.drawable.mainexitbtn);
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exit calls CGame.instance.exit directly and plays no click sound, unlike the
				// other buttons.
				CGame.instance.exit();
			}
		});

		mainstart = (Button) view.findViewById(R.id.mainstart);
		mainstart.setBackgroundResource(R.drawable.start);
		mainstart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EngineActivity.sound.play(17);
				// Start: mode 2 and state 20, then form 2, which FormManager builds as the
				// level-select screen. It clears CGame.cache and reloads levels the first time it
				// is created.
				CGame.mode = 2;
				CGame.setState(20);
				EngineActivity.formManager.showForm(2);
			}

		});

		mainmore = (Button) view.findViewById(R.id.mainmore);
		mainmore.setBackgroundResource(R.drawable.mainmenumore);
		mainmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EngineActivity.sound.play(17);
				UrlOpener
						.openUrl("http://list.promo.example/android?language=en&tag=crosspromo");
			}
		});

		mainreta = (Button) view.findViewById(R.id.mainreta);
		mainreta.setBackgroundResource(R.drawable.rate);
		mainreta.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EngineActivity.sound.play(17);
				// The rate link is built from the running package's own name, so it follows
				// whatever package the app is installed as.
				UrlOpener.openUrl("market://details?id="
						+ EngineActivity.instance.packageInfo.packageName);
			}
		});
	}

	@Override
	public void releaseForm() {
		// The button references held on EngineActivity.urlOpener are not cleared here.
		mainfree = null;
		mainopition = null;
		mainstart = null;
		mainmore = null;
		mainexit = null;
		view = null;
	}
}

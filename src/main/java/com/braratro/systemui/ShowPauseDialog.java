/*
 * Shows the pause menu: resume, music and sound toggles, return to the main menu, help, and images
 * of the current stage and level numbers. Resume sets game state 4. Main menu sets state 26,
 * closes every registered dialog through MyDialog.closeAllDialog and stops the looping sound. Help
 * dismisses this menu and posts handler message 6 with the string "true". The dialog field is
 * reused if present and cleared in onDismiss, which also clears the CGame dialog flags.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.Zentadex.IceAge.en.EngineActivity;
import com.Zentadex.IceAge.en.R;
import com.bellebex.gameEngine.Form.GameRunForm;

import game.CGame;

public class ShowPauseDialog extends GameShowDialog {

	
	Dialog champtionListDialog = null;
	final MyDialog myDialog;

	public ShowPauseDialog(MyDialog myDialog) {
		super();
		this.myDialog = myDialog;
	}

	@Override
	public void closeDialog() {
		if (champtionListDialog != null) {
			if (champtionListDialog.isShowing()) {
				champtionListDialog.dismiss();
				CGame.dialogShowing = false;
			}
		}

	}

	@Override
	public void showDialog(Object object) {
		if (champtionListDialog == null) {
			champtionListDialog = new Dialog(mActivity,
					R.style.Dialog_Fullscreen);

		}
		champtionListDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(0));
		champtionListDialog.getWindow()
				.requestFeature(Window.FEATURE_NO_TITLE);

		View listView = LayoutInflater.from(mActivity).inflate(R.layout.pausedialog, null);

		champtionListDialog.setOnKeyListener(new DialogInterface.OnKeyListener()

		{

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					CGame.dialogLocked = false;
				}
				return false;
			}

		});

		ImageButton b = (ImageButton) listView.findViewById(R.id.pauseresume);

		b.setBackgroundResource(R.drawable.pauseresumebtn);
		b.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (champtionListDialog != null) {
					champtionListDialog.dismiss();
				}

				EngineActivity.sound.play(17);

				CGame.setState(4);
				CGame.dialogLocked = false;
				CGame.dialogShowing = false;
			}
		});

		final ImageButton buttonMusic = (ImageButton) listView
				.findViewById(R.id.pausemusic);
		// The initial icons mirror the current flags, and each click handler flips its flag and
		// swaps its icon together, so the two stay in step.
		if (CGame.musicOn) {

			buttonMusic.setBackgroundResource(R.drawable.a_music_big);
		} else {
			buttonMusic.setBackgroundResource(R.drawable.a_music_big_off);
		}

		buttonMusic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				EngineActivity.sound.play(17);

				if (CGame.musicOn) {
					CGame.musicOn = false;

					buttonMusic.setBackgroundResource(R.drawable.a_music_big_off);
				} else {
					CGame.musicOn = true;
					buttonMusic.setBackgroundResource(R.drawable.a_music_big);
				}
			}
		});

		final ImageButton buttonVoice = (ImageButton) listView
				.findViewById(R.id.pauseeffect);
		if (CGame.soundOn) {
			buttonVoice.setBackgroundResource(R.drawable.a_sound_big);
		} else {
			buttonVoice.setBackgroundResource(R.drawable.a_sound_off_big);
		}

		buttonVoice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EngineActivity.sound.play(17);
				// Only the effect toggle touches playback, stopping the stream by CGame.soundId or
				// calling setSound(true); the music toggle just flips CGame.musicOn and its icon.
				if (CGame.soundOn) {
					CGame.soundOn = false;
					EngineActivity.sound.stop(CGame.soundId);
					buttonVoice
							.setBackgroundResource(R.drawable.a_sound_off_big);
				} else {
					CGame.soundOn = true;
					CGame.setSound(true);
					buttonVoice.setBackgroundResource(R.drawable.a_sound_big);
				}
			}
		});

		b = (ImageButton) listView.findViewById(R.id.pausemain);

		b.setBackgroundResource(R.drawable.pausemainbtn);

		b.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// This applies the same hero and timing reset as the score screen's menu button,
				// and also clears record.pending.
				CGame.record.pending = false;

				CGame.dialogLocked = false;
				CGame.hero.finished = false;
				CGame.phase = 1;

				champtionListDialog.dismiss();

				CGame.hero.timing = false;
				CGame.hero.elapsed = 0;

				EngineActivity.sound.play(17);

				CGame.dialogShowing = false;

				if (CGame.frameVisible) {
					GameRunForm.frameLayout.setVisibility(View.GONE);
					CGame.frameVisible = false;
				}

				if (CGame.soundOn) {
					EngineActivity.sound.stop(CGame.soundId);
					CGame.setSound(false);
				}

				myDialog.closeAllDialog();

				CGame.backToMenu = true;

				CGame.setState(26);

			}
		});

		b = (ImageButton) listView.findViewById(R.id.pausehelp);

		b.setBackgroundResource(R.drawable.pausehelpbtn);

		b.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EngineActivity.sound.play(17);

				// The dismiss listener then clears dialogShowing, while dialogLocked is cleared
				// here directly.
				champtionListDialog.dismiss();
				CGame.dialogLocked = false;

				Message m = new Message();
				m.what = 6;
				m.obj = "true";

				EngineActivity.handler
						.sendMessage(m);

			}
		});

		ImageView i = (ImageView) listView.findViewById(R.id.bignum);

		// num is indexed by both stage and level, so each must be 0..14.
		i.setImageResource(myDialog.num[CGame.stage]);
		i = (ImageView) listView.findViewById(R.id.littlenum);

		i.setImageResource(myDialog.num[CGame.level]);

		champtionListDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener()

				{

					@Override
					public void onDismiss(DialogInterface dialog) {
						CGame.dialogLocked = false;
						CGame.dialogShowing = false;
						champtionListDialog = null;
					}
				});

		champtionListDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Only clears the flags and returns false, so the dialog's default back handling
				// still cancels it, and onDismiss then runs.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {

					if (keyCode == KeyEvent.KEYCODE_BACK) {

						CGame.dialogLocked = false;
						CGame.dialogShowing = false;

					}
				}
				return false;
			}
		});
		champtionListDialog.setContentView(listView);

		champtionListDialog.setCanceledOnTouchOutside(true);
		champtionListDialog.show();

	}

}

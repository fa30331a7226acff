/*
 * Shows the end-of-level score screen. Its image is either the next-stage unlock picture or a
 * medal chosen by CGame.hero.rank, and its buttons lead to the menu, a replay, the next level, a
 * store rating page or a promo page. Back and touches outside cannot cancel it, so it closes only
 * through its buttons or closeDialog. When next is pressed on level 12 while the following stage
 * is still locked and isBignext is true, the button turns isBignext off and posts handler message
 * 12 instead of advancing; the next time this dialog shows, it displays the unlock image and opens
 * stage+1. Dismissing clears the dialog field and the static score views in MyDialog.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.Zentadex.IceAge.en.EngineActivity;
import com.Zentadex.IceAge.en.R;
import com.framework.ads.AdManager;
import com.bellebex.gameEngine.Form.GameRunForm;

import game.CGame;
import game.display.DisplaySize;
import game.input.BackKeyHandler;

public class ShowGameScore extends GameShowDialog {

	Dialog champtionListDialog = null;
	private final MyDialog myDialog;

	public ShowGameScore(MyDialog myDialog) {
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
		// Unlike the one-shot dialogs, an existing instance is reused rather than rejected, and
		// the content view is replaced on each call.
		if (champtionListDialog == null) {
			champtionListDialog = new Dialog(mActivity,
					R.style.Dialog_Fullscreen);

			champtionListDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(0));
			champtionListDialog.getWindow().requestFeature(
					Window.FEATURE_NO_TITLE);

		}

		View listView = LayoutInflater.from(mActivity).inflate(R.layout.gamescore, null);

		champtionListDialog.setContentView(listView);

		ImageView i = (ImageView) listView.findViewById(R.id.scoreImg);

		// This branch runs only after a next press has turned isBignext off, so stage+1 is the
		// locked stage being opened; CGame.stage+1 must be a valid index into both records.
		if(!myDialog.isBignext){
			EngineActivity.sound.play(12);
			i.setBackgroundResource(R.drawable.nextbigok);
			CGame.record.stageStates[CGame.stage+1] = 3;
			CGame.record.levelRecords[CGame.stage+1][0][0] = 1;
		}else{
			// A rank outside 0..2 leaves the image's background unset.
			switch (CGame.hero.rank) {
			case 0:
				i.setBackgroundResource(R.drawable.a_bronze);
				break;
			case 1:
				i.setBackgroundResource(R.drawable.a_silver);
				break;
			case 2:
				i.setBackgroundResource(R.drawable.a_star);
				break;
			}
		}
		
		myDialog.isFromMaun = false;

		ImageButton bmenu = (ImageButton) listView
				.findViewById(R.id.gamescoremenu);
		bmenu.setBackgroundResource(R.drawable.gamescore_muen);
		bmenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu button resets the hero's timing, hides the frame overlay and stops the
				// looping sound before it asks CGame for state 26 with backToMenu set.
				CGame.phase = 1;
				CGame.hero.timing = false;
				CGame.hero.elapsed = 0;
				CGame.hero.finished = false;
				CGame.hero.reset();
				EngineActivity.sound.play(17);
				CGame.dialogShowing = false;
				champtionListDialog.dismiss();
				myDialog.isFromMaun = true;

				if (CGame.frameVisible) {
					GameRunForm.frameLayout.setVisibility(View.GONE);
					CGame.frameVisible = false;
				}

				if (CGame.soundOn) {
					EngineActivity.sound.stop(CGame.soundId);
					CGame.setSound(false);
				}
				CGame.backToMenu = true;
				CGame.setState(26);

			}
		});

		ImageButton bstart = (ImageButton) listView
				.findViewById(R.id.gamescorestart);

		bstart.setBackgroundResource(R.drawable.gamescore_repeat);

		bstart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The replay button leaves CGame.dialogShowing to the dismiss listener, which
				// clears it.
				CGame.hero.timing = false;

				CGame.hero.elapsed = 0;
				CGame.hero.finished = false;
				EngineActivity.sound.play(17);
				champtionListDialog.dismiss();
				myDialog.isFromMaun = true;
				CGame.hero.reset();
				CGame.setState(4);

			}
		});

		ImageButton bnext = (ImageButton) listView
				.findViewById(R.id.gamescorenext);

		bnext.setBackgroundResource(R.drawable.gamescore_goon);

		// Next is hidden when CGame.hideNext is set, or on level 14 of stage 3.
		if (CGame.hideNext || (CGame.stage == 3 && CGame.level == 14)) {
			bnext.setVisibility(View.GONE);
		}

		bnext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				CGame.hero.timing = false;
				CGame.hero.elapsed = 0;
				CGame.hero.finished = false;
				EngineActivity.sound.play(17);
				champtionListDialog.dismiss();

				myDialog.isFromMaun = true;

				// Level 14 ends the stage: instead of incrementing the level, this branch resets
				// the hero and entities, sets mode 2 and shows form 2. It is tested first, so the
				// unlock detour below can only apply to level 12.
				if (CGame.level == 14) {
					CGame.hero.reset();
					CGame.phase = 1;
					CGame.entities.clear();
					CGame.counter = 0;
					CGame.hero.started = false;
	
					CGame.mode = 2;
					EngineActivity.formManager.showForm(2);
					CGame.setSound(false);
				} else if(CGame.level == 12&&myDialog.isBignext&&CGame.record.stageStates[CGame.stage+1] == 0){
					myDialog.isBignext = false;
					CGame.dialogShowing = true;
					EngineActivity.updateGame();
					Message m = new Message();
					m.what = 12;
					m.obj = null;
					EngineActivity.handler.sendMessage(m);
				} else{
					// Normal advance: isBignext is reset and the level increments, and the new
					// level is opened in levelRecords last. Here baseX = 12800 and baseY = 128000.
					myDialog.isBignext = true;
					CGame.phase = 1;
					CGame.entities.clear();

					CGame.level++;
					CGame.baseX = 100 * 128;

					// playerX is fixed point with 8 fractional bits. Subtraction binds tighter
					// than the shift, so a width of 800 gives (400 - 55) << 8 = 88320, before the
					// hero's offset is added.
					CGame.playerX = ((DisplaySize.width / 2) - 55 << 8)
							+ CGame.hero.offsetX;

					CGame.baseY = 1000 * 128;
					CGame.setState(17);

					CGame.hero.setup(0, true);
					BackKeyHandler.reset();
					CGame.hero.reset();
					CGame.hero.begin();

					CGame.record.levelRecords[CGame.stage][CGame.level][0] = 1;

				}
			}
		});
		Button brate = (Button) listView.findViewById(R.id.gamescorerate);

		brate.setBackgroundResource(R.drawable.gamescore_r);

		brate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				EngineActivity.leftGame = true;
				
				EngineActivity.sound.play(17);
				// The store link is built from the running app's package name.
				EngineActivity.urlOpener.openUrl("market://details?id="
						+ EngineActivity.instance.packageInfo.packageName);
			}
		});

		Button bmore = (Button) listView.findViewById(R.id.gamescoremore);

		bmore.setBackgroundResource(R.drawable.gamescore_m);

		bmore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EngineActivity.leftGame = true;
				

				EngineActivity.sound.play(17);
				EngineActivity.urlOpener
						.openUrl("http://list.games.example/android?language=en&tag=promo");
			}
		});

		champtionListDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						// Nulling the field makes the next showDialog create a new Dialog, and the
						// static score views are dropped along with it.
						champtionListDialog = null;
						CGame.dialogShowing = false;

						MyDialog.scoreanmi = null;
						MyDialog.gamescoreheart = null;
						MyDialog.gamescorecup = null;
						MyDialog.gamescorestar = null;
						MyDialog.gamescorenum2 = null;
						MyDialog.gamescorenice = null;
						MyDialog.gamescoreexce = null;
						MyDialog.gamescoreper = null;

						MyDialog.gamescorenum1 = null;

					}
				});

		champtionListDialog
				.setOnShowListener(new DialogInterface.OnShowListener() {

					@Override
					public void onShow(DialogInterface dialog) {
						// Ads show on this screen only after levels 9 and 14, and never while
						// noAds is set.
						if (!EngineActivity.instance.noAds) {
							if(CGame.level == 9||CGame.level == 14){	
								AdManager
								.getInstance(EngineActivity.instance)
								.showAd("gamepause");
							}
							
						}
					}
				});

		champtionListDialog.setCanceledOnTouchOutside(false);
		champtionListDialog.setCancelable(false);
		CGame.record.pending = false;
		champtionListDialog.show();

	}
}

/*
 * Shows a one-shot full-screen popup that draws frequencyNum at the hero's current timer index as
 * two digit images. When the popup is dismissed, that amount is added to CGame.superCount, the
 * index advances, the game is refreshed and an ad may show. A second showDialog while the popup
 * exists returns at once; the dismiss listener clears the field so the next call builds a fresh
 * dialog. A tap on the content, a touch outside and back all end in dismiss, so every way out runs
 * the grant.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.Zentadex.IceAge.en.EngineActivity;
import com.Zentadex.IceAge.en.R;
import com.framework.ads.AdManager;

import game.CGame;

/**
 * Full-screen popup showing the frequency at CGame.hero.timerIndex as two digits; dismissing it grants
 * that amount.
 */
public class ShowGameGiftHelp extends GameShowDialog {

	Dialog champtionListDialog = null;
	 final MyDialog myDialog;

	public ShowGameGiftHelp(MyDialog myDialog) {
		super();
		this.myDialog = myDialog;
	}

	@Override
	public void closeDialog() {
		if (champtionListDialog != null) {
			if (champtionListDialog.isShowing()) {
				champtionListDialog.dismiss();
			}
		}

	}

	@Override
	public void showDialog(Object object) {
		// Window features must be requested before setContentView, which is why requestFeature
		// runs here right after creation.
		if (champtionListDialog == null) {
			champtionListDialog = new Dialog(mActivity,
					R.style.Dialog_Fullscreen);

			champtionListDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(0));
			champtionListDialog.getWindow().requestFeature(
					Window.FEATURE_NO_TITLE);

		} else {
			return;
		}

		View listView = LayoutInflater.from(mActivity).inflate(R.layout.gifthelp, null);
		
		
		listView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				champtionListDialog.dismiss();
				
			}
		});

		
	
		// Tens and units of the frequency, e.g. 6 gives 0 and 6; every value in the table is below
		// 10, so the tens image is always the zero digit.
		int imgOne = myDialog.frequencyNum[CGame.hero.timerIndex]/10;
		int imgTwo = myDialog.frequencyNum[CGame.hero.timerIndex]%10;
		
		ImageView i1 = (ImageView)listView.findViewById(R.id.num1);
		ImageView i2 = (ImageView)listView.findViewById(R.id.num2);
		
		
		i1.setBackgroundResource(myDialog.superNumImg[imgOne]);
		i2.setBackgroundResource(myDialog.superNumImg[imgTwo]);
		
		
		champtionListDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						// Grants first, up to 99 (the two digits the count dialog shows), then
						// advances: timerIndex stops at 4. From level 4 on, every dismiss resets
						// that level's timer to 300*60 = 18000.
						CGame.superCount = Math.min(99, CGame.superCount + myDialog.frequencyNum[CGame.hero.timerIndex]);
						if(CGame.hero.timerIndex<4)
						CGame.hero.timerIndex++;
						
						if(CGame.hero.timerIndex>=4){
							CGame.hero.timeLimits[CGame.hero.timerIndex] = 300*60;
						}
						EngineActivity.updateGame();
						// The ad is requested only when noAds is off, after the game state has
						// been updated.
						if(!EngineActivity.instance.noAds){
							AdManager.getInstance(EngineActivity.instance).showAd("gamepause");
						}					
						// Clearing both flags lets MyDialog.showDialog accept the next request.
						CGame.dialogLocked = false;
						CGame.dialogShowing = false;
						champtionListDialog = null;

					}
				});

		champtionListDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				// Back dismisses, which also runs the grant in onDismiss; returning true consumes
				// the key so the dialog's own back handling does not run as well.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					champtionListDialog.dismiss();					
					CGame.dialogLocked = false;
					CGame.dialogShowing = false;
					return true;
				}
				return false;
			}

		});

		champtionListDialog.setContentView(listView);

		champtionListDialog.setCanceledOnTouchOutside(true);
		champtionListDialog.show();

	}

	public Dialog getDialog() {
		return champtionListDialog;
	}

}

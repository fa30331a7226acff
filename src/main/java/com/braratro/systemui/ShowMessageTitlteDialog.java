/*
 * Shows a full-screen popup with the current CGame.superCount drawn as two digit images, plus
 * buttons that close it, open a promo page, or close it and set game state 4. Every way of
 * closing, including back on key down and the dismiss listener, clears CGame.dialogLocked and
 * dialogShowing, and onDismiss nulls the field so the next call builds a new dialog. An existing
 * dialog is reused rather than rejected, with fresh content inflated on each call.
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
import android.widget.Button;
import android.widget.ImageView;

import com.Zentadex.IceAge.en.EngineActivity;
import com.Zentadex.IceAge.en.R;

import game.CGame;

public class ShowMessageTitlteDialog extends GameShowDialog {

	Dialog champtionListDialog = null;
	final MyDialog myDialog;

	public ShowMessageTitlteDialog(MyDialog myDialog) {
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
		if (champtionListDialog == null) {
			champtionListDialog = new Dialog(mActivity,
					R.style.Dialog_Fullscreen);

			champtionListDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(0));
			champtionListDialog.getWindow().requestFeature(
					Window.FEATURE_NO_TITLE);

		}

		View listView = LayoutInflater.from(mActivity).inflate(R.layout.messagedialog, null);
		
		
		// superCount must stay in 0..99 for both digit lookups to be in range; the gift popup caps
		// its additions at 99. For example, 37 gives tens 3 and units 7.
		int imgOne = CGame.superCount/10;
		int imgTwo = CGame.superCount%10;
		
		ImageView i1 = (ImageView)listView.findViewById(R.id.supernummax);
		ImageView i2 = (ImageView)listView.findViewById(R.id.supernummin);
		
		i1.setBackgroundResource(myDialog.superNumImg[imgOne]);
		i2.setBackgroundResource(myDialog.superNumImg[imgTwo]);
		
		// The supermin and supermax buttons act the same way: each only closes the popup and
		// clears the flags.
		Button bmin = (Button)listView.findViewById(R.id.supermin);
		bmin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				champtionListDialog.dismiss();
				CGame.dialogLocked = false;
				CGame.dialogShowing = false;
				
			}
		});
		Button bmax = (Button)listView.findViewById(R.id.supermax);
		bmax.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				champtionListDialog.dismiss();
				CGame.dialogLocked = false;
				CGame.dialogShowing = false;
				
			}
		});

		Button b = (Button)listView.findViewById(R.id.super_m);
		b.setBackgroundResource(R.drawable.supermore);
		
		b.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				EngineActivity.leftGame = true;
				
				EngineActivity.sound.play(17);
				EngineActivity.urlOpener.openUrl("http://list.games.example/android?language=en&tag=promo");
			}
		});
		
        Button bback = (Button)listView.findViewById(R.id.superback);
		
		bback.setBackgroundResource(R.drawable.super_back);
		bback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This button dismisses first, then sets state 4 and then the flags; onDismiss
				// clears the same flags as well.
				champtionListDialog.dismiss();
				EngineActivity.sound.play(17);
				CGame.setState(4);
				CGame.dialogLocked = false;
                CGame.dialogShowing = false;
			}
		});
		
		champtionListDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Checking ACTION_DOWN handles back once per press, instead of once for the key
				// down and again for the key up.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						champtionListDialog.dismiss();
						CGame.dialogLocked = false;
	                	CGame.dialogShowing = false;
						
						return true;

					}
				}
				return false;
			}

		});

		champtionListDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						champtionListDialog = null;
						CGame.dialogLocked = false;
						CGame.dialogShowing = false;

					}
				});

		champtionListDialog.setContentView(listView);

		champtionListDialog.setCanceledOnTouchOutside(true);
		champtionListDialog.show();

	}

}

/*
 * Level-select screen built around a Gallery. loadForm inflates the layout, attaches a
 * GalleryAdpater and installs a click handler. initForm then picks the starting item from the
 * shared CGame stage state, so it depends on loadForm having assigned Gallerylevel first. A tap on
 * an open level writes stage, level and mode into CGame and asks EngineActivity's handler to
 * switch screens. releaseForm drops the level images held by CGame.instance and this form's view
 * references.
 */
package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;
import android.os.Message;

import com.braratro.systemui.GalleryAdpater;
import com.braratro.systemui.MyImageView;
import com.bellebex.ui.BaseForm;
import com.Zentadex.IceAge.en.EngineActivity;
import com.Zentadex.IceAge.en.UrlOpener;
import com.letang.game103pp.cn.R;

import game.CGame;

public class GameBigLevelFrom extends BaseForm {

	private ImageView Biglevelname, ItemScroll;
	private Gallery Gallerylevel;
	private MyImageView ItemHor1, ItemHor2, ItemHor3;

	public GameBigLevelFrom(Context context) {
		super(context);
	}

	@Override
	public void exitForm() {

	}

	@Override
	public void initForm() {
		// With a next level pending, the item after CGame.stage is preselected, so stage 2
		// selects position 3. Clearing the flag makes this happen only once.
		if (CGame.nextLevelPending) {
			Gallerylevel.setSelection(CGame.stage + 1);
			CGame.nextLevelPending = false;
		}else {
			Gallerylevel.setSelection(CGame.stage);
		}
		// These three CGame calls run in this order on every init, after the gallery selection has
		// been set, whether or not a next level was pending.
		CGame.prepareLevelSelect();
		CGame.updateLevelSelect();
		CGame.refreshLevelSelect();
	}

	@Override
	public void loadForm() {
		view = LayoutInflater.from(context).inflate(R.layout.activity_main,
				null);
		Gallerylevel = (Gallery) view.findViewById(R.id.gallerylevel);

		// The level-select data is refreshed here before the adapter is attached, and again at the
		// end of initForm.
		CGame.refreshLevelSelect();

		Gallerylevel.setAdapter(new GalleryAdpater());
		Gallerylevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View itemView,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		Gallerylevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Sound 17 plays on every tap, including taps on locked levels.
				EngineActivity.sound.play(17);
				// Position 0 is always playable. Any other position needs stageStates[position]
				// equal to 3. A pick resets level to 0 and sets mode 3 before message 14 is
				// posted.
				if (position == 0 || CGame.record.stageStates[position] == 3) {
					CGame.stage = position;
					CGame.level = 0;
					CGame.mode = 3;
					// sendMessage only queues message 14. The screen change happens when the
					// handler processes it, not inside this click.
					Message message = new Message();
					message.what = 14;
					message.obj = null;
					EngineActivity.handler.sendMessage(message);
				} else {
					
					// A locked item at position 4 opens a store page instead of the lock toast. An
					// unlocked position 4 takes the normal branch above.
					if (position==4) {
						UrlOpener.openUrl("market://details?id=com.bellebex.glorywar.en");
					}else {
						Toast.makeText(EngineActivity.instance,
								UrlOpener.getString(com.Zentadex.IceAge.en.R.string.biglevel_lock),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	@Override
	public void releaseForm() {
		// Each slot of the shared levelImages array is set to null, but the array itself stays, so
		// its length is unchanged for the next load.
		for (int i = 0; i < CGame.instance.levelImages.length; i++) {
			CGame.instance.levelImages[i] = null;
		}
		ItemHor1 = null;
		ItemHor2 = null;
		ItemHor3 = null;
		ItemScroll = null;
		Biglevelname = null;
		Gallerylevel = null;
		view = null;

	}
}

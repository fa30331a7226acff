package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.Zentadex.IceAge.en.EngineActivity;
import com.Zentadex.IceAge.en.R;
import com.bellebex.ui.BaseForm;
import com.braratro.systemui.GridViewAdapter;

import game.CGame;
import game.GameFlags;

/**
 * Level grid of the chosen world: 15 cells with their lock or medal. An open level starts, the
 * world's first one after its help.
 */
public class GameLittleLevelFrom extends BaseForm {
	private GridViewAdapter adapter;

	public GameLittleLevelFrom(Context context) {
		super(context);
	}

	@Override
	public void exitForm() {

	}

	@Override
	public void initForm() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void loadForm() {
		view = LayoutInflater.from(context).inflate(R.layout.littlelevel, null);
		GridView grid = (GridView) view.findViewById(R.id.littlelevel_grid);
		adapter = new GridViewAdapter();
		adapter.setCount(15);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// A locked level (the adapter's test) does nothing.
				if (GameFlags.lockEnabled && CGame.record.levelRecords[CGame.stage][position][0] != 1) {
					return;
				}
				EngineActivity.sound.play(17);
				CGame.level = position;
				// The world's first level shows its help first; the help's back starts it.
				if (position == 0) {
					CGame.mode = 6;
					EngineActivity.formManager.showForm(6);
				} else {
					CGame.mode = 0;
					CGame.setState(2);
				}
			}
		});
		view.findViewById(R.id.littlelevel_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EngineActivity.sound.play(17);
				CGame.mode = 2;
				EngineActivity.formManager.showForm(2);
			}
		});
	}

	@Override
	public void releaseForm() {
		adapter = null;
		view = null;
	}
}

/*
 * Supplies the pages of a world-selection gallery, one per entry of title, four in all. getView
 * inflates a fresh layout for each page from big_level, sets its title background and tags it with
 * a Hodler; it never reuses convertView. Building a page also reads and may rewrite the saved
 * world record and then saves it, so showing a page has side effects.
 */
package com.braratro.systemui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.Zentadex.IceAge.en.EngineActivity;
import com.Zentadex.IceAge.en.R;

import game.CGame;

public class GalleryAdpater extends BaseAdapter
{
	private int[]	big_level	= new int[] { R.layout.biglevel_item, R.layout.biglevel_item1, R.layout.biglevel_item2, R.layout.biglevel_item3 };
	private int[]	title		= new int[] { R.drawable.page1, R.drawable.page2, R.drawable.page1, R.drawable.page1 };
	private int[]	drawBg		= new int[] { R.drawable.page1, R.drawable.page1, R.drawable.page1 };
	/**
	 * drawBg and drawBgAnmi have three entries, one fewer than the pages; drawBg is read only at
	 * position - 1.
	 */
	private int[]	drawBgAnmi	= new int[] { R.drawable.animation_list2, R.drawable.animation_list3, R.drawable.animation_list4 };

	public int getCount()
	{
		return title.length;
	}

	/**
	 * No item objects or ids are exposed; callers work from the position alone.
	 */
	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		Hodler hodler = new Hodler();
		
		// position indexes big_level, title and the record arrays, so each must hold at least
		// getCount() entries.
		View ItemLevel = LayoutInflater.from(CGame.context).inflate(big_level[position], null);
		hodler.ItemLevel = ItemLevel.findViewById(com.letang.game103pp.cn.R.id.gamepause);
		hodler.ItemLevel.setBackgroundResource(title[position]);
		hodler.but1 = (ImageButton) ItemLevel.findViewById(com.letang.game103pp.cn.R.id.showbanner);
		hodler.but2 = (ImageButton) ItemLevel.findViewById(com.letang.game103pp.cn.R.id.showbanner);
		hodler.but3 = (ImageButton) ItemLevel.findViewById(com.letang.game103pp.cn.R.id.showbanner);
		hodler.but4 = (ImageButton) ItemLevel.findViewById(com.letang.game103pp.cn.R.id.showbanner);
		hodler.but5 = (ImageButton) ItemLevel.findViewById(com.letang.game103pp.cn.R.id.showbanner);
		ItemLevel.setTag(hodler);
		// A world in state 3 is moved to state 0, its first level is flagged and it gets three
		// stars. This is saved before the view is returned, and a page after the first then takes
		// the previous entry of drawBg as its background.
		if ((CGame.record.worldStates[position] == 3))
		{
			CGame.record.worldStates[position] = 0;
			CGame.record.levelRecords[position][0][0] = 1;
			CGame.record.worldStars[position] = 3;
			// 保存星星
			EngineActivity.saveData();
			// Page 0 keeps its title background; for example position 2 takes drawBg[1].
			if (position > 0) {
				hodler.ItemLevel.setBackgroundResource(drawBg[position - 1]);
			}
		}
		return ItemLevel;
	}
	
	class Hodler
	{
		View		ItemLevel;
		int			bigPosition;
		ImageButton	but1;
		ImageButton	but2;
		ImageButton	but3;
		ImageButton	but4;
		ImageButton	but5;
		
	}
}

/*
 * Feeds a grid of level cells for the current stage. The caller fixes the cell count with
 * setCount; getView inflates lay1_item once per new cell, keeps its views in a Hodler tag, and
 * picks a background from LittleLevel using CGame.stage, the cell position and
 * GameFlags.lockEnabled. Both branches set the background, so a reused cell never keeps the image
 * of the level it showed before.
 */
package com.braratro.systemui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.letang.game103pp.cn.R;

import game.CGame;
import game.GameFlags;

/**
 * Level grid for CGame.stage. Each cell shows either a lock or a medal image, chosen from
 * that level's record.
 */
public class GridViewAdapter extends BaseAdapter
{
	/**
	 * Row 0 holds the plain level images plus the lock at index 15; rows 1 and 2 hold the silver
	 * and bronze images for levels 0 to 14.
	 */
	private int[][]	LittleLevel	= new int[][]{
			{ 
					com.Zentadex.IceAge.en.R.drawable.a1,
					com.Zentadex.IceAge.en.R.drawable.a2, 
					com.Zentadex.IceAge.en.R.drawable.a3, 
					com.Zentadex.IceAge.en.R.drawable.a4,
					com.Zentadex.IceAge.en.R.drawable.a5, 
					com.Zentadex.IceAge.en.R.drawable.a6, 
					com.Zentadex.IceAge.en.R.drawable.a7, 
					com.Zentadex.IceAge.en.R.drawable.a8, 
					com.Zentadex.IceAge.en.R.drawable.a9, 
					com.Zentadex.IceAge.en.R.drawable.a10, 
					com.Zentadex.IceAge.en.R.drawable.a11, 
					com.Zentadex.IceAge.en.R.drawable.a12, 
					com.Zentadex.IceAge.en.R.drawable.a13,
					com.Zentadex.IceAge.en.R.drawable.a14, 
					com.Zentadex.IceAge.en.R.drawable.a15, 
					com.Zentadex.IceAge.en.R.drawable.lock }, 
			{ 
					com.Zentadex.IceAge.en.R.drawable.a1_silver, 
					com.Zentadex.IceAge.en.R.drawable.a2_silver,
					com.Zentadex.IceAge.en.R.drawable.a3_silver, 
					com.Zentadex.IceAge.en.R.drawable.a4_silver, 
					com.Zentadex.IceAge.en.R.drawable.a5_silver,
					com.Zentadex.IceAge.en.R.drawable.a6_silver, 
					com.Zentadex.IceAge.en.R.drawable.a7_silver, 
					com.Zentadex.IceAge.en.R.drawable.a8_silver,
					com.Zentadex.IceAge.en.R.drawable.a9_silver, 
					com.Zentadex.IceAge.en.R.drawable.a10_silver, 
					com.Zentadex.IceAge.en.R.drawable.a11_silver,
					com.Zentadex.IceAge.en.R.drawable.a12_silver, 
					com.Zentadex.IceAge.en.R.drawable.a13_silver,
					com.Zentadex.IceAge.en.R.drawable.a14_silver, 
					com.Zentadex.IceAge.en.R.drawable.a15_silver },
			{ 
					com.Zentadex.IceAge.en.R.drawable.a1_bronze, 
					com.Zentadex.IceAge.en.R.drawable.a2_bronze, 
					com.Zentadex.IceAge.en.R.drawable.a3_bronze,
					com.Zentadex.IceAge.en.R.drawable.a4_bronze, 
					com.Zentadex.IceAge.en.R.drawable.a5_bronze, 
					com.Zentadex.IceAge.en.R.drawable.a6_bronze,
					com.Zentadex.IceAge.en.R.drawable.a7_bronze, 
					com.Zentadex.IceAge.en.R.drawable.a8_bronze, 
					com.Zentadex.IceAge.en.R.drawable.a9_bronze,
					com.Zentadex.IceAge.en.R.drawable.a10_bronze, 
					com.Zentadex.IceAge.en.R.drawable.a11_bronze,
					com.Zentadex.IceAge.en.R.drawable.a12_bronze, 
					com.Zentadex.IceAge.en.R.drawable.a13_bronze,
					com.Zentadex.IceAge.en.R.drawable.a14_bronze, 
					com.Zentadex.IceAge.en.R.drawable.a15_bronze } 
	};
	/**
	 * Zero until setCount is called, so the grid is empty by default.
	 */
	private int		ItemCount	= 0;
	
	public int getCount()
	{
		return ItemCount;
	}
	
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
		Hodler hodler = null;
		// Only a new cell is inflated and looked up; a recycled one brings its Hodler back through
		// getTag.
		if (convertView == null)
		{
			hodler = new Hodler();
			convertView = LayoutInflater.from(CGame.context).inflate(com.Zentadex.IceAge.en.R.layout.lay1_item, null);
			hodler.ItemImage = (ImageView) convertView.findViewById(com.Zentadex.IceAge.en.R.id.ItemImage);
			hodler.ItemImage1 = (MyImageView) convertView.findViewById(com.Zentadex.IceAge.en.R.id.ItemImage1);
			convertView.setTag(hodler);
		} else
		{
			hodler = (Hodler) convertView.getTag();
		}
		// locked levels show the lock image, others the image for their medal
		if (GameFlags.lockEnabled && (CGame.record.levelRecords[CGame.stage][position][0] != 1))
		{
			// Index 15 of row 0 is the lock image; a level counts as unlocked only when its first
			// record value is exactly 1.
			hodler.ItemImage.setBackgroundResource(LittleLevel[0][15]);
		} else
		{
			// The second record value picks the row as 2 minus it: 2 gives row 0, 1 gives silver,
			// 0 gives bronze, so position 4 with value 1 shows a5_silver. That value must stay
			// within 0 to 2 and position below 15.
			hodler.ItemImage.setBackgroundResource(LittleLevel[2 - CGame.record.levelRecords[CGame.stage][position][1]][position]);
		}
		return convertView;
	}
	
	/**
	 * The count must not exceed the levelRecords entries for the stage, since getView indexes them
	 * by position.
	 */
	public void setCount(int count)
	{
		ItemCount = count;
	}

	class Hodler
	{
		ImageView	ItemImage;
		ImageView	ItemImageStar;
		MyImageView	ItemImage1;
		ImageView	Itemnum;
		ImageView	ItemImageAnmi;
		ImageView	ItemImageHeart;
		
	}
}

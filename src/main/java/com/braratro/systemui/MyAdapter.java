/*
 * Adapts CGame.myDialog.mData to a list view, reading the shared list on every call so the count
 * and rows follow its current contents.
 */
package com.braratro.systemui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import game.CGame;

import java.util.HashMap;

/**
 * Rows of MyDialog.mData: each shows its messagetitle and messagesum.
 */
public class MyAdapter extends BaseAdapter {
	private Context context;

	public MyAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return CGame.myDialog.mData.size();
	}

	public Object getItem(int position) {
		return CGame.myDialog.mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row passed in is reused; a new TextView is made only when there is none.
		TextView row = convertView == null ? new TextView(context) : (TextView) convertView;
		HashMap item = (HashMap) getItem(position);
		// A missing key prints as null through string concatenation.
		row.setText(item.get("messagetitle") + "  " + item.get("messagesum"));
		return row;
	}
}

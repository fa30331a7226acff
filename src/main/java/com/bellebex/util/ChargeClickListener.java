/*
 * Handles a click on one of a row of buttons. If the owner has configs loaded, it opens this
 * button's URL full screen, titled with the name of the config at this button's index; otherwise
 * it shows a short toast.
 */
package com.bellebex.util;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

final class ChargeClickListener implements View.OnClickListener {

	// 引用外部类
	final ViewHelper owner;

	// 按钮下载地址
	private final String url;

	// 按钮顺序
	private final int index;

	ChargeClickListener(
	    ViewHelper owner,
	    String url,
	    int index) {
		this.owner = owner;
		this.url = url;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		Log.e("aaa", "bbb");

		// The index must lie within the configs list, or get throws.
		if (this.owner.getConfigs() != null) {
			this.owner.openPage(
			    this.url, 
			    "fullscreen", 
			    this.owner.getConfigs().get(index).getName());
		} else {
			Toast.makeText(
			    this.owner.context,
			    "网络异常",
			    Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Turns message codes into view visibility changes on the owner. Codes 1 to pageCount show the
 * matching indicator and hide the others. Codes pageCount+1 to 2*pageCount show the matching page
 * and hide the rest. Any other code changes nothing.
 */
package com.bellebex.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PageIndicatorHandler extends Handler {

	// 引用外部类
	final ViewHelper owner;

	PageIndicatorHandler(ViewHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		// 遍历图标列表
		for (int i = 1; i <= this.owner.pageCount * 2; i++) {
			if (i <= this.owner.pageCount) {
				// 匹配当前消息
				if (message.what == i) {
					for (int k = 0; k < this.owner.pageIndicators.length; k++) {
						if (k + 1 == i) {
							this.owner.pageIndicators[k].setVisibility(View.VISIBLE);
						} else {
							this.owner.pageIndicators[k].setVisibility(View.INVISIBLE);
						}
					}
				}
			} else if (message.what == i) {
				// For example, with pageCount 3, code 5 maps to 5 - 3 = 2, so pages[1] is shown
				// and every other page is hidden.
				for (int n = 0; n < this.owner.pages.length; n++) {
					// Offsets back by pageCount so the second range maps onto pages
					// from index 0.
					if (n + 1 == i - this.owner.pageCount) {
						this.owner.pages[n].setVisibility(View.VISIBLE);
					} else {
						this.owner.pages[n].setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}

}

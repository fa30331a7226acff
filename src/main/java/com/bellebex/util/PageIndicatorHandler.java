package com.bellebex.util;

import android.os.Handler;
import android.os.Message;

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
							// 0 is View.VISIBLE and 4 is View.INVISIBLE, so hidden dots keep their
							// layout space.
							this.owner.pageIndicators[k].setVisibility(0);
						} else {
							this.owner.pageIndicators[k].setVisibility(4);
						}
					}
				}
			} else if (message.what == i) {
				for (int n = 0; n < this.owner.scrollIndicators.length; n++) {
					// Offsets back by pageCount so the second range maps onto scrollIndicators
					// from index 0.
					if (n + 1 == i - this.owner.pageCount) {
						this.owner.scrollIndicators[n].setVisibility(0);
					} else {
						this.owner.scrollIndicators[n].setVisibility(4);
					}
				}
			}
		}
	}

}

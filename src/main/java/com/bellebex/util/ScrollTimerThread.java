package com.bellebex.util;

final class ScrollTimerThread extends Thread {

	private int count = 0;

	final ViewHelper owner;

	public ScrollTimerThread(ViewHelper owner, int count) {
		this.owner = owner;
		this.count = count;
	}

	@Override
	public final void run() {
		// 无限循环
		while (true) {
			// 当前页数加 1
			this.owner.currentPage++;

			// 当前页数未超过总页数时, 切换到下一页, 否则, 切换到第一页
			if (this.owner.currentPage == this.count + 1) {
				// currentPage cycles 1..count. With count 3, page 3 wraps to 1.
				this.owner.currentPage = 1;
			}

			for (int k = 1; k <= this.count; k++) {
				if (this.owner.currentPage == k) {
					// 发送不同的 message 到 handler
					this.owner.indicatorHandler.sendEmptyMessage(this.count + k);
				}
			}

			try {
				// The first config's info is the delay in seconds. Any failure here, an interrupt
				// included, is printed and ends the timer.
				Thread.sleep(Integer.valueOf(this.owner.getConfigs().get(0).getInfo()) * 1000);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}
}

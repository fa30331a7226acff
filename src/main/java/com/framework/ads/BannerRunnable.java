package com.framework.ads;

final class BannerRunnable implements Runnable {
	final AdManager adManager;

	BannerRunnable(AdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public final void run() {
		// (Re)initialise the banner on first use or after the position changed, unless destroy()
		// has cleared it
		if (adManager.bannerAd != null && (!adManager.adShown || adManager.positionChanged)) {
			adManager.bannerAd.initBannerAd(adManager.activity, adManager.position);
			adManager.adShown = true;
			adManager.positionChanged = false;
		}
		// The banner is shown on every run, rebuilt or not, unless destroy() has cleared the
		// instance.
		if (adManager.bannerAd != null && AdManager.instance != null) {
			adManager.bannerAd.showBannerAd();
		}
	}
}

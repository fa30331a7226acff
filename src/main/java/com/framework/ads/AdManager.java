/*
 * Wraps an ad library in a lazily created singleton: the Activity given to the first getInstance
 * call is kept, and later arguments are ignored. Showing the banner is posted to the UI thread as
 * a BannerRunnable, which reads position, positionChanged and adShown from here. destroy releases
 * both ad objects and clears the singleton, so the next getInstance builds a fresh one.
 */
package com.framework.ads;

import android.app.Activity;

import com.letang.adunion.JoyAd;
import com.letang.adunion.JoyBannerAd;
import com.letang.adunion.JoyBannerAdPosition;

public final class AdManager {
	static AdManager instance = null;

	private JoyAd ad = null;
	Activity activity = null;
	boolean adShown = false;
	JoyBannerAd bannerAd = null;
	private boolean initialized = false;
	JoyBannerAdPosition position = JoyBannerAdPosition.POS_LEFT_TOP;
	boolean positionChanged = false;

	private AdManager(Activity activity) {
		if (!initialized) {
			initialized = true;
			if (ad == null) {
				ad = new JoyAd();
			}
			this.activity = activity;
			ad.initAd(this.activity);
			if (bannerAd == null) {
				bannerAd = new JoyBannerAd();
			}
		}
	}

	public static AdManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new AdManager(activity);
		}
		return instance;
	}

	public final void closeBanner() {
		if (bannerAd != null && instance != null) {
			bannerAd.closeBannerAd();
		}
	}

	public final void setBannerPosition(JoyBannerAdPosition position) {
		// A different position marks the banner for re-initialisation in BannerRunnable; the same
		// position only shows it again.
		if (!this.position.equals(position)) {
			positionChanged = true;
		}
		this.position = position;
		activity.runOnUiThread(new BannerRunnable(this));
	}

	public final void showAd(String adName) {
		if (instance != null && ad != null) {
			ad.showAd(adName);
		}
	}

	public final void resume() {
		if (instance != null && ad != null) {
			ad.resumeAd(activity);
		}
	}

	public final void destroy() {
		if (instance != null && ad != null) {
			ad.destroyAd();
		}
		if (instance != null && bannerAd != null) {
			bannerAd.destroyBannerAd();
		}
		instance = null;
		activity = null;
		adShown = false;
		position = JoyBannerAdPosition.POS_LEFT_TOP;
		bannerAd = null;
		ad = null;
		initialized = false;
	}
}

// Stand-in for the ad SDK's banner handle: no network and no views; every call does nothing.
package com.letang.adunion;

import android.app.Activity;

public class JoyBannerAd {
	public void initBannerAd(Activity activity, JoyBannerAdPosition position) {
	}

	public void showBannerAd() {
	}

	public void closeBannerAd() {
	}

	public void destroyBannerAd() {
	}
}

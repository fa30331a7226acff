// Stand-in for the ad SDK's interstitial handle: no network and no views; it only records the
// showAd calls (count and last slot name) so a test can check them.
package com.letang.adunion;

import android.app.Activity;

public class JoyAd {
	public static int showCount;
	public static String lastSlot;

	public void initAd(Activity activity) {
	}

	public void showAd(String slotName) {
		showCount++;
		lastSlot = slotName;
	}

	public void resumeAd(Activity activity) {
	}

	public void destroyAd() {
	}
}

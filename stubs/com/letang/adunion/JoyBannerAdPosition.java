// Stand-in for the ad SDK's banner position.
package com.letang.adunion;

public enum JoyBannerAdPosition {
	POS_LEFT_TOP
}

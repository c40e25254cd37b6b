/*
 * Builds a Pangle reward video request for the given code and orientation and hands the caller's
 * listener straight to the SDK, which reports the load and cache to it.
 */
package com.app.admanager.control.wm;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Use Pangle to preload a reward video; the caller shows it once cached.
 */
public class RewardControllerWM {
	/**
	 * true: request the express (template) reward video.
	 */
	public boolean isExpress;

	/**
	 * @param orientation 1 竖屏，2 横屏
	 */
	public void defPreRewardVideo(Activity activity, String code, int orientation, TTAdNative.RewardVideoAdListener listener) {
		AdSlot.Builder builder = new AdSlot.Builder()
				.setCodeId(code)
				.setOrientation(orientation);
		if (isExpress) {
			// Express requests add a fixed accepted size of 500 by 500; isExpress must be set
			// before calling.
			builder.setExpressViewAcceptedSize(500, 500);
		}
		TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(builder.build(), listener);
	}
}

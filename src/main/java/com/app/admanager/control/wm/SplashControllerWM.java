/*
 * Loads a Pangle splash ad at the full screen size in pixels with a 3000 ms timeout and reports
 * results to the caller's listener. The caller then passes the ad to bindActive, which finishes
 * the activity on skip or time-over when needFinish is set. The activity is held weakly, from the
 * loadSplash call on.
 */
package com.app.admanager.control.wm;

import android.app.Activity;

import com.app.admanager.bean.BindDownload;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Use Pangle to load a Splash AD; the caller adds the splash view and hands the ad to bindActive.
 */
public class SplashControllerWM {
	/** 开屏广告加载超时时间(ms) */
	private static final int AD_TIME_OUT = 3000;
	/**
	 * true: the page is finished when the ad is skipped or its time is over.
	 */
	public boolean needFinish;
	private WeakReference<Activity> activity;

	public void loadSplash(Activity act, String codeId, TTAdNative.SplashAdListener listener) {
		activity = new WeakReference<>(act);
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setImageAcceptedSize(act.getResources().getDisplayMetrics().widthPixels, act.getResources().getDisplayMetrics().heightPixels)
				.build();
		// The SDK gives up after AD_TIME_OUT milliseconds and reports the timeout to the listener.
		TTAdSdk.getAdManager().createAdNative(act).loadSplashAd(adSlot, listener, AD_TIME_OUT);
	}

	public void bindActive(TTSplashAd ad) {
		ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
			@Override
			public void onAdClicked(View view, int type) {
			}

			@Override
			public void onAdShow(View view, int type) {
			}

			@Override
			public void onAdSkip() {
				finish();
			}

			@Override
			public void onAdTimeOver() {
				finish();
			}
		});
		// 仅下载类广告需要下载监听
		if (ad.getInteractionType() == 4) {
			ad.setDownloadListener(new BindDownload());
		}
	}

	private void finish() {
		// Does nothing if loadSplash was never called, the activity is gone or needFinish is
		// false.
		if (needFinish && activity != null && activity.get() != null) {
			activity.get().finish();
		}
	}
}

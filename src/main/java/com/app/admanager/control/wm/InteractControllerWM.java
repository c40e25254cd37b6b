/*
 * Requests one Pangle express interstitial at the public width and height, renders the first ad
 * returned, shows it on the weakly held activity once rendering succeeds, and destroys it when it
 * is dismissed. Load and render failures are only logged; the caller gets no callback.
 */
package com.app.admanager.control.wm;

import android.app.Activity;
import android.view.View;

import com.app.admanager.utils.ILog;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Use Pangle to show an express interstitial AD of width x height dp as soon as it has rendered.
 */
public class InteractControllerWM {
	private static final String TAG = "InteractControllerWM";
	/**
	 * width and height are read when loadExpressAd builds the request, so set them before calling
	 * it; both start at 0.
	 */
	public float width;
	public float height;
	private WeakReference<Activity> activity;

	public void loadExpressAd(Activity act, String code) {
		activity = new WeakReference<>(act);
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(code)
				.setAdCount(1)
				.setExpressViewAcceptedSize(width, height)
				.build();
		TTAdSdk.getAdManager().createAdNative(act).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				ILog.d(TAG, "onError: " + code + ":" + message);
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				// An empty result is ignored and not logged.
				if (ads == null || ads.isEmpty()) {
					return;
				}
				TTNativeExpressAd ad = ads.get(0);
				ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
					@Override
					public void onAdClicked(View view, int type) {
					}

					@Override
					public void onAdShow(View view, int type) {
					}

					@Override
					public void onRenderFail(View view, String msg, int code) {
						ILog.d(TAG, "onRenderFail: " + code + ":" + msg);
					}

					@Override
					public void onRenderSuccess(View view, float width, float height) {
						// If the activity is gone by the time rendering finishes, the rendered ad
						// is never shown.
						if (activity.get() != null) {
							ad.showInteractionExpressAd(activity.get());
						}
					}

					@Override
					public void onAdDismiss() {
						ad.destroy();
					}
				});
				ad.render();
			}
		});
	}
}

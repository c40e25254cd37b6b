/*
 * Creates a GDT unified interstitial for one placement, loads it, and shows it full screen from
 * the receive callback; each SDK event goes to the caller's listener before any local action. The
 * activity is held weakly and the ad sits in a field that the inner listener reads, so each call
 * to prepareFullScreenAD replaces both.
 */
package com.app.admanager.control.gdt;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

/**
 * Use GDT to show a full-screen unified interstitial AD as soon as it is received. Every event is
 * forwarded to the caller's listener.
 */
public class Interstitial2Controller {
	private WeakReference<Activity> activity;
	private UnifiedInterstitialAD interstitialAD;

	public void prepareFullScreenAD(Activity act, String posId, UnifiedInterstitialADListener listener) {
		activity = new WeakReference<>(act);
		interstitialAD = new UnifiedInterstitialAD(act, posId, new UnifiedInterstitialADListener() {
			@Override
			public void onADReceive() {
				listener.onADReceive();
				// If the activity was collected before the ad arrived, the caller still gets
				// onADReceive but nothing is shown.
				if (activity.get() != null) {
					interstitialAD.showFullScreenAD(activity.get());
				}
			}

			@Override
			public void onVideoCached() {
				listener.onVideoCached();
			}

			@Override
			public void onNoAD(AdError adError) {
				listener.onNoAD(adError);
			}

			@Override
			public void onADOpened() {
				listener.onADOpened();
			}

			@Override
			public void onADExposure() {
				listener.onADExposure();
			}

			@Override
			public void onADClicked() {
				listener.onADClicked();
			}

			@Override
			public void onADLeftApplication() {
				listener.onADLeftApplication();
			}

			@Override
			public void onADClosed() {
				listener.onADClosed();
				// The ad is destroyed only after the caller has handled the close.
				interstitialAD.destroy();
			}

			@Override
			public void onRenderSuccess() {
				listener.onRenderSuccess();
			}

			@Override
			public void onRenderFail() {
				listener.onRenderFail();
			}
		});
		interstitialAD.loadFullScreenAD();
	}
}

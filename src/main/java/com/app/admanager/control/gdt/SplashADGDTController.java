/*
 * Fetches a GDT splash ad into the caller's container. When the splash is dismissed or no ad is
 * available, it leaves the page once: it starts tagIntent if one was set and finishes the
 * activity. Events reach the optional caller listener only after the controller's own handling.
 * setTagIntent must be called before the splash ends for the intent to be used.
 */
package com.app.admanager.control.gdt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

/**
 * Use GDT to show Splash AD. Dismissal or no ad starts tagIntent (if set) and finishes the page.
 */
public class SplashADGDTController {

	private Intent tagIntent;
	private WeakReference<Activity> weakReference;
	private SplashADListener adListener;

	public void setTagIntent(Intent tagIntent) {
		this.tagIntent = tagIntent;
	}

	/**
	 * @param skipView   unused: the SDK's own skip button is shown
	 * @param fetchDelay 拉取广告的超时时长(ms)
	 * @param adListener optional, gets every event after this controller
	 */
	public void deffetchSplashAD(Activity activity, ViewGroup adContainer, View skipView, String posId, int fetchDelay, SplashADListener adListener) {
		weakReference = new WeakReference<>(activity);
		// A later fetch replaces both the activity and the listener, so only the newest caller
		// gets events.
		this.adListener = adListener;
		// mSplashADListener is set by a field initializer, so it already exists when this runs
		// even though it is declared below.
		SplashAD splashAD = new SplashAD(activity, posId, mSplashADListener, fetchDelay);
		splashAD.fetchAndShowIn(adContainer);
	}

	private final SplashADListener mSplashADListener = new SplashADListener() {
		@Override
		public void onADDismissed() {
			goToMainActivity();
			if (adListener != null) {
				adListener.onADDismissed();
			}
		}

		@Override
		public void onNoAD(AdError adError) {
			goToMainActivity();
			if (adListener != null) {
				adListener.onNoAD(adError);
			}
		}

		@Override
		public void onADPresent() {
			if (adListener != null) {
				adListener.onADPresent();
			}
		}

		@Override
		public void onADClicked() {
			if (adListener != null) {
				adListener.onADClicked();
			}
		}

		@Override
		public void onADTick(long millisUntilFinished) {
			if (adListener != null) {
				adListener.onADTick(millisUntilFinished);
			}
		}

		@Override
		public void onADExposure() {
			if (adListener != null) {
				adListener.onADExposure();
			}
		}

		@Override
		public void onADLoaded(long expireTimestamp) {
			if (adListener != null) {
				adListener.onADLoaded(expireTimestamp);
			}
		}
	};

	/**
	 * 跳转到主页面; only once, the reference is cleared afterwards.
	 */
	private void goToMainActivity() {
		if (weakReference == null || weakReference.get() == null) {
			return;
		}
		if (tagIntent != null) {
			weakReference.get().startActivity(tagIntent);
		}
		weakReference.get().finish();
		// Clearing the reference makes every later call return at the null check, so a dismissal
		// after onNoAD cannot start the intent or finish the page a second time.
		weakReference.clear();
	}
}

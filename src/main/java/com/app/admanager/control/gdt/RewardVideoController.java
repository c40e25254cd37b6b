/*
 * Loads a GDT reward video for one placement and, once the video is cached, either shows it or
 * tells the listener why not, using a fixed order of checks; all other SDK events pass through
 * unchanged. The activity is held weakly and the ad lives in a field that the callback reads.
 */
package com.app.admanager.control.gdt;

import android.app.Activity;
import android.os.SystemClock;

import com.app.admanager.callback.RewardStatusListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Use GDT to show reward video AD once it is cached. A cached ad that was already shown is
 * reported as invalid, one past its expiry as expired.
 */
public class RewardVideoController {
	private WeakReference<Activity> activity;
	private RewardVideoAD rewardVideoAD;

	public void preAndShow(Activity act, String posId, boolean volumeOn, RewardStatusListener listener) {
		activity = new WeakReference<>(act);
		rewardVideoAD = new RewardVideoAD(act, posId, new RewardVideoADListener() {
			@Override
			public void onADLoad() {
				listener.onADLoad();
			}

			@Override
			public void onVideoCached() {
				listener.onVideoCached();
				// An ad already shown reports onAdInvalid. An ad whose expiry timestamp is at or
				// before elapsedRealtime reports onAdExpired. If the activity is gone, none of the
				// three results is reported.
				if (rewardVideoAD.hasShown()) {
					listener.onAdInvalid();
				} else if (SystemClock.elapsedRealtime() >= rewardVideoAD.getExpireTimestamp()) {
					listener.onAdExpired();
				} else if (activity.get() != null) {
					rewardVideoAD.showAD(activity.get());
					// onAdShowed follows the showAD call directly and does not wait for the SDK's
					// onADShow.
					listener.onAdShowed();
				}
			}

			@Override
			public void onADShow() {
				listener.onADShow();
			}

			@Override
			public void onADExpose() {
				listener.onADExpose();
			}

			@Override
			public void onReward(Map<String, Object> map) {
				listener.onReward(map);
			}

			@Override
			public void onADClick() {
				listener.onADClick();
			}

			@Override
			public void onVideoComplete() {
				listener.onVideoComplete();
			}

			@Override
			public void onADClose() {
				listener.onADClose();
			}

			@Override
			public void onError(AdError adError) {
				listener.onError(adError);
			}
		}, volumeOn);
		rewardVideoAD.loadAD();
	}
}

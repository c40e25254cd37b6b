/*
 * Loads a rewarded video for an ad unit id and shows it once the video is cached, passing playback
 * events to a listener the caller supplies. preAndShow stores the listener, the id and a weak
 * activity reference, then loads now if the SDK config is ready, or registers a callback that
 * loads later. onDestroy unregisters that callback and destroys the current ad.
 */
package com.app.admanager.control;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Use ToutiaoAD to show reward video AD
 */
public class RewardVideoController {

	private WeakReference<Activity> activityWeakReference;
	private TTRewardAd mttRewardAd;

	/**
	 * isVertical is read only when the load starts, so it defaults to orientation 2 unless
	 * setVertical(true) runs before preAndShow, or before the config arrives.
	 */
	private boolean isVertical = false;

	private final TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
		@Override
		public void configLoad() {
			loadAd(isVertical?1:2);
		}
	};
	private String posid;
	private TTRewardedAdListener rewardStatusListener;

	public void setVertical(boolean vertical) {
		isVertical = vertical;
	}

	public void preAndShow(Activity activity, String posid, TTRewardedAdListener rewardStatusListener){
		this.posid=posid;
		this.rewardStatusListener=rewardStatusListener;
		// The weak reference lets the activity be collected while the load is pending; loadAd and
		// the cached callback both bail out if it is gone.
		this.activityWeakReference=new WeakReference<>(activity);
		if (TTMediationAdSdk.configLoadSuccess()) {
			loadAd(isVertical?1:2);
		} else {
			TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
		}
	}

	/**
	 * @param orientation 1 竖屏，2 横屏
	 */
	private void loadAd(int orientation){
		if(activityWeakReference.get()==null){
			return;
		}
		mttRewardAd = new TTRewardAd(activityWeakReference.get(), posid);
		TTVideoOption option=new TTVideoOption.Builder()
				.setMuted(true)
				.setAdmobAppVolume(0.2f) //设置AM广告激励广告app声音大小//
				.build();

		// This custom-data map stays empty; nothing is added before it is passed to the slot.
		HashMap<String, String> map=new HashMap<String, String>();

		AdSlot adSlot = new AdSlot.Builder()
				.setTTVideoOption(option)
				.setRewardName("下载") //奖励的名称
				.setRewardAmount(1)  //奖励的数量
				.setUserID("")//用户id
				.setCustomData(map)
				.setOrientation(orientation)//期望视频的播放方向
				.build();

		mttRewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
			@Override
			public void onRewardVideoCached() {
				if(activityWeakReference.get()==null){
					return;
				}
				// Showing happens in the cached callback rather than in onRewardVideoAdLoad, so it
				// waits until the video has been cached; the caller's listener gets the reward and
				// playback events.
				mttRewardAd.showRewardAd(activityWeakReference.get(), rewardStatusListener);
			}


			@Override
			public void onRewardVideoAdLoad() {
			}

			@Override
			public void onRewardVideoLoadFail(AdError adError) {
				// Load failures reach the caller only through onVideoError, so
				// rewardStatusListener must be non-null.
				rewardStatusListener.onVideoError();
			}

		});
	}

	public void onDestroy(){
		TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
		if (mttRewardAd != null) {
			mttRewardAd.destroy();
		}
	}

}

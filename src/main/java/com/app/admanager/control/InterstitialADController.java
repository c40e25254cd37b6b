/*
 * Loads one interstitial ad for a given activity and ad unit id through the mediation SDK and
 * shows it as soon as it loads. showInterstitialAD stores the activity weakly with the id, then
 * loads at once if the SDK config is ready, or registers a config callback that runs the same load
 * later. onDestroy unregisters that callback and destroys the ad created last.
 */
package com.app.admanager.control;

import android.app.Activity;
import android.util.Log;

import com.app.admanager.utils.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.BaiduExtraOptions;
import com.bytedance.msdk.api.GDTExtraOption;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;

import java.lang.ref.WeakReference;

public class InterstitialADController {
	/**
	 * Held weakly so a pending load or config callback does not keep a finished activity alive;
	 * each use checks get() for null first.
	 */
	private WeakReference<Activity> activity;

	private String codeId;
	/**
	 * Runs once the SDK config arrives and uses whatever activity and codeId the latest
	 * showInterstitialAD call stored.
	 */
	private final TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
		@Override
		public void configLoad() {
			loadInteractionAd();
		}
	};

	public void showInterstitialAD(Activity act, String codeId){
		// Each call overwrites the activity and id, so a second call made before the config
		// arrives changes which ad gets loaded.
		activity=new WeakReference<>(act);
		this.codeId = codeId;
		//如果sdk还未完成配置加载，请求配置并在配置回调中加载广告//
		if (TTMediationAdSdk.configLoadSuccess()) {
			loadInteractionAd();
		} else {
			TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
		}
	}

	private TTInterstitialAd mInterstitialAd;

	/**
	 * 加载插屏广告
	 */
	private void loadInteractionAd(){
		if(activity.get()==null){
			return;
		}
		// Each load creates and stores a new ad object, so the load callback and onDestroy act on
		// the most recent one.
		mInterstitialAd = new TTInterstitialAd(activity.get(), codeId);
		//设置插屏广告请求参数AdSlot//
		GDTExtraOption gdtBuilder = new GDTExtraOption.Builder()
				.setGDTAutoPlayMuted(true)
				.setGDTDetailPageMuted(false)
				.setGDTEnableDetailPage(true)
				.setGDTEnableUserControl(false)
				.setGDTMaxVideoDuration(0) //拉取广点通广告视频最大时长
				.setGDTMinVideoDuration(0) //拉取广点通广告视频最小时长
				.setAutoPlayPolicy(0)
				.setDownAPPConfirmPolicy(0)
				.setBrowserType(0)
				.build();

		TTVideoOption videoOption = new TTVideoOption.Builder()
				.setMuted(true)
				.setAdmobAppVolume(0)
				.setGDTExtraOption(gdtBuilder)//设置广点通广告相关选项
				.setBaiduExtraOption(new BaiduExtraOptions.Builder() //设置百度广告相关选项//
						.setGDTExtraOption(2)
						.setShowDialogOnSkip(true)
						.setUseRewardCountdown(true)
						.setAppSid(null).setCacheVideoOnlyWifi(true).build())
				.build();

		AdSlot adSlot = new AdSlot.Builder()
				.setTTVideoOption(videoOption)
				.setAdStyleType(1) //广告样式类型
				//设置期望模板广告view的size,单位dp
				.setImageAdSize(UIUtils.px2dip(activity.get(), 600), UIUtils.px2dip(activity.get(), 940))
				.build();
		//调用插屏广告加载//
		mInterstitialAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {

			@Override
			public void onInterstitialLoadFail(AdError adError) {
				//加载失败回调//
				Log.i("TAG","插屏广告加载失败: " + adError.message);
			}

			@Override
			public void onInterstitialLoad() {
				//插屏广告加载成功回调//
				if(activity.get()==null){
					return;
				}
				// The listener is attached after loading and before showAd, so show, click and
				// close events reach interstitialListener.
				mInterstitialAd.setTTAdInterstitialListener(interstitialListener);
				mInterstitialAd.showAd(activity.get()); //显示广告
			}
		});

	}


	private final TTInterstitialAdListener interstitialListener = new TTInterstitialAdListener() {
		@Override
		public void onInterstitialAdClick() {
			//插屏广告被点击回调//
		}

		@Override
		public void onInterstitialShow() {
			//插屏广告展示回调//
		}

		@Override
		public void onInterstitialShowFail(AdError adError) {
			//插屏广告展示失败回调//
		}

		@Override
		public void onAdLeftApplication() {
			//插屏广告点击后应用退后台回调//
		}

		@Override
		public void onAdOpened() {
			//插屏广告打开回调//
		}

		@Override
		public void onInterstitialClosed() {
			//插屏广告关闭回调//
		}

	};

	/**
	 * Unregistering here stops a config callback that arrives late from starting a load for this
	 * controller.
	 */
	public void onDestroy(){
		TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
		if (mInterstitialAd != null) {
			//释放资源//
			mInterstitialAd.destroy();
		}
	}

}

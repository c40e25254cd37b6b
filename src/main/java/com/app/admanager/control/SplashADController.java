/*
 * Shows a splash ad in a container the caller supplies and then leaves the splash screen, either
 * by starting a target intent or by finishing the activity. splashAdShow creates the ad and
 * attaches an internal listener that passes events on to an optional caller listener. A failed or
 * timed-out load leaves at once, while a successful load shows the ad; skip and dismiss also
 * leave. The exception is a clicked Baidu ad while the activity is paused, in which case onResume
 * performs the exit. The host activity must pass on onResume, onPause, onStop and onDestroy for
 * these rules to hold.
 */
package com.app.admanager.control;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.lang.ref.WeakReference;

/**
 * Use ToutiaoAD to show Splash AD
 */
public class SplashADController {

	/** 开屏广告加载超时时间(ms) */
	private static final int AD_TIME_OUT = 2000;
	public static final String TAG ="SplashADController";

	private GMSplashAdListener adListener;
	private Intent tagIntent;

	private GMSplashAd gmSplashAd;

	/**
	 * Created only while null, so the activity passed to the first splashAdShow call is the one
	 * the exits finish.
	 */
	private WeakReference<Activity> weakReference;
	/**
	 * 是否强制跳转到主页面
	 */
	private boolean mForceGoMain;

	private boolean mHasLoaded;

	/**
	 * 是否是百度联盟开屏广告
	 */
	private boolean isBaiduSplashAd = false;

	/**
	 * 百度开屏广告是否已经点击
	 */
	private boolean baiduSplashAdClicked = false;

	/**
	 * 是否调用了暂停
	 */
	private boolean onPaused = false;

	/**
	 * Updates the click flag and performs the exit before passing each event on to adListener, if
	 * one is set.
	 */
	private final GMSplashAdListener mSplashAdListener = new GMSplashAdListener() {
		@Override
		public void onAdClicked() {
			// Set on any click whatever the network; it matters only when combined with
			// isBaiduSplashAd and onPaused.
			baiduSplashAdClicked = true;
			if(adListener!=null){
				adListener.onAdClicked();
			}
		}


		@Override
		public void onAdShow() {
			if(adListener!=null){
				adListener.onAdShow();
			}
		}


		@Override
		public void onAdShowFail(AdError adError) {
			if(adListener!=null){
				adListener.onAdShowFail(adError);
			}
		}


		@Override
		public void onAdSkip() {
			goToMainActivity();
			if(adListener!=null){
				adListener.onAdSkip();
			}
		}


		@Override
		public void onAdDismiss() {
			// 百度开屏广告被点击且页面已暂停时，不在这里跳转，由onResume()处理
			if(isBaiduSplashAd && onPaused && baiduSplashAdClicked){
				return;
			}
			// The exit is requested before the caller's onAdDismiss runs.
			goToMainActivity();
			if(adListener!=null){
				adListener.onAdDismiss();
			}
		}
	};

	/**
	 * 直接展示，不设置广告回调
	 *
	 * @param activity
	 * @param codeId
	 * @param container
	 * @param imageWidth
	 * @param imageHeight
	 */
	public void splashAdShow(Activity activity,String codeId, final ViewGroup container, int imageWidth, int imageHeight){
		splashAdShow(activity,codeId,container,imageWidth,imageHeight,null);
	}

	/**
	 * 直接展示，可设置广告回调
	 *
	 * @param activity  the activity
	 * @param codeId    the code id
	 * @param mSplashContainer container
	 * @param imageWidth        imageWidth
	 * @param imageHeight        imageHeight
	 * @param adListener        adListener
	 */
	public void splashAdShow(Activity activity,String codeId, final ViewGroup mSplashContainer, int imageWidth, int imageHeight, GMSplashAdListener adListener){
		// A null codeId returns without loading and so without any exit; the caller must then
		// leave the splash screen itself.
		if(codeId==null){
			return;
		}
		if(weakReference==null){
			weakReference = new WeakReference<>(activity);
		}
		this.adListener=adListener;
		gmSplashAd = new GMSplashAd(activity, codeId);
		gmSplashAd.setAdSplashListener(mSplashAdListener);

		GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
				.setImageAdSize(imageWidth,imageHeight) //广告尺寸
				.setSplashPreLoad(true) //开屏广告预加载
				.setTimeOut(AD_TIME_OUT) //加载的超时时间(单位:ms)
				.setSplashButtonType(2)
				.setDownloadType(0)
				.setUserID("") //用户id
				.build();
		PangleNetworkRequestInfo pangleNetworkRequestInfo = new PangleNetworkRequestInfo("YOUR_PANGLE_APP_ID", "YOUR_PANGLE_CODE_ID");

		gmSplashAd.loadAd(adSlot, pangleNetworkRequestInfo, new GMSplashAdLoadCallback() {
			@Override
			public void onSplashAdLoadFail(AdError adError) {
				// Both failure and timeout leave straight away, so the splash screen does not wait
				// on an ad that will not arrive.
				mHasLoaded = true;
				goToMainActivity();
			}
			@Override
			public void onSplashAdLoadSuccess() {
				if (gmSplashAd != null){
					// Clears any earlier views so the new splash ad is the only content in the
					// container.
					mSplashContainer.removeAllViews();
					//展示广告，并传入广告展示的view容器
					gmSplashAd.showAd(mSplashContainer);
					isBaiduSplashAd = gmSplashAd.getAdNetworkPlatformId() == 6; //判断是否是百度联盟开屏广告
				}

			}

			@Override
			public void onAdLoadTimeout() {
				mHasLoaded = true;
				goToMainActivity();
			}

		});

	}


	public void setTagIntent(Intent tagIntent) {
		this.tagIntent = tagIntent;
	}


	/**
	 * 跳转到主页面
	 */
	private void goToMainActivity() {
		// An exception from startActivity or finish is only printed and does not propagate into
		// the SDK callback.
		try{
			// With a target intent the next screen starts before the activity finishes; without
			// one, the activity simply finishes. Clearing the reference afterwards means a repeat
			// call starts or finishes nothing.
			if (tagIntent != null){
				weakReference.get().startActivity(tagIntent);
				if (tagIntent != null) {
					if (weakReference != null&& weakReference.get() != null){
						weakReference.get().finish();
						weakReference.clear();
					}
				}
			} else {
				if (weakReference != null && weakReference.get() != null){
					weakReference.get().finish();
					weakReference.clear();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void onResume() {
		// 判断是否该跳转到主页面
		if (mForceGoMain) {
			goToMainActivity();
		}
		// 百度开屏广告被点击并暂停后回到页面时跳转到主页面
		if (isBaiduSplashAd && onPaused && baiduSplashAdClicked) {
			goToMainActivity();
		}
	}

	public void onPause() {
		// Only ever set to true; together with the click flag it marks that a Baidu ad click took
		// the user away.
		onPaused = true;
	}

	public void onStop() {
		mForceGoMain = true;
	}

	public void onDestroy() {
		if (gmSplashAd != null){
			gmSplashAd.destroy();
		}
		if (weakReference != null) {
			weakReference.clear();
		}
	}


}

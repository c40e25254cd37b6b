/*
 * Starts a splash ad load, either at once or, if the mediation SDK's configuration is not ready
 * yet, from the config callback, which calls the same loadAd. loadAd builds a fresh GMSplashAd
 * each time, so getSplashAd and printInfo see the ad from the latest load. The load result goes to
 * the caller's load callback and the ad's events to the caller's listener, both passed to the
 * constructor. destroy releases the ad, drops the activity and both callbacks, and unregisters the
 * config callback.
 */
package com.app.nanguatv.manager;

import android.app.Activity;
import android.util.Log;

import com.app.nanguatv.utils.SplashUtils;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/**
 * Loads one full-screen splash ad through the mediation SDK. The constructor only stores its
 * arguments; the listener is attached to each new ad, so skip and dismiss reach the caller.
 * destroy must be called when the activity is destroyed.
 */
public class AdSplashManager {
    /** 开屏广告加载超时时间(ms) */
    private static final int AD_TIME_OUT = 3000;
    /**
     * Held until destroy sets it to null; loadAd needs it for the ad and the screen size, so loads
     * must happen before destroy.
     */
    private Activity mActivity;
    private final boolean mSplashPreLoad;
    /**
     * Stored by loadSplashAd so that a load started later from the config callback uses the same
     * unit id.
     */
    private String mAdUnitId;
    private GMSplashAd mSplashAd;
    private GMSplashAdLoadCallback mLoadCallback;
    private GMSplashAdListener mAdListener;

    /**
     * @param splashPreLoad 开屏广告是否预加载
     */
    public AdSplashManager(Activity activity, boolean splashPreLoad, GMSplashAdLoadCallback loadCallback, GMSplashAdListener adListener) {
        mActivity = activity;
        mSplashPreLoad = splashPreLoad;
        mLoadCallback = loadCallback;
        mAdListener = adListener;
    }

    /**
     * Null until the first load starts.
     */
    public GMSplashAd getSplashAd() {
        return mSplashAd;
    }

    /**
     * Until the mediation config has loaded, the load waits for the config callback.
     */
    public void loadSplashAd(String adUnitId) {
        mAdUnitId = adUnitId;
        // If the config is already loaded, the ad loads now; otherwise the callback below runs
        // loadAd when the SDK reports the config loaded.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Kept in a field so that destroy unregisters the same instance that loadSplashAd registered.
     */
    private final GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadAd();
        }
    };

    private void loadAd() {
        // Each load makes a new ad object and attaches the caller's listener to it before loading.
        mSplashAd = new GMSplashAd(mActivity, mAdUnitId);
        mSplashAd.setAdSplashListener(mAdListener);
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(mActivity.getResources().getDisplayMetrics().widthPixels, mActivity.getResources().getDisplayMetrics().heightPixels)
                .setSplashPreLoad(mSplashPreLoad)
                .setTimeOut(AD_TIME_OUT)
                .setSplashButtonType(2)
                .setDownloadType(0)
                .setUserID("")
                .build();
        mSplashAd.loadAd(adSlot, SplashUtils.getGMNetworkRequestInfo(), mLoadCallback);
    }

    /**
     * 打印load的信息
     */
    public void printInfo() {
        // There is nothing to print before the first load has created an ad.
        if (mSplashAd == null) {
            return;
        }
        Log.e("ddd", "splash ad network: " + mSplashAd.getAdNetworkPlatformId() + " loadinfos: " + mSplashAd.getAdLoadInfoList());
    }

    public void destroy() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
        mActivity = null;
        mLoadCallback = null;
        mAdListener = null;
        // With the callback unregistered, a config that loads after destroy does not start loadAd
        // against the nulled activity.
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }
}

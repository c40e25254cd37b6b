/*
 * Loads one interstitial full-screen ad at a time through the mediation SDK for a given activity
 * and ad unit, and logs bidding details about it. loadAdWithCallback loads at once when the SDK
 * configuration is ready. Otherwise it registers a config callback that loads the unit requested
 * most recently. Each load's result goes to the callback passed to the constructor. destroy
 * releases the ad, drops the activity and callback references, and unregisters the config
 * callback.
 */
package com.app.nanguatv.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdInterstitialFullManager {
    private Activity mActivity;
    /**
     * Kept so the config callback, which takes no arguments, can load the unit requested last.
     */
    private String mAdUnitId;
    private GMInterstitialFullAd mGMInterstitialFullAd;
    /**
     * Receives the outcome of every load and is nulled by destroy.
     */
    private GMInterstitialFullAdLoadCallback mGMInterstitialFullAdLoadCallback;

    /**
     * The activity is held until destroy, and no ad is created until a load is requested.
     */
    public AdInterstitialFullManager(Activity activity,GMInterstitialFullAdLoadCallback mGMInterstitialFullAdLoadCallback) {
        mActivity = activity;
        this.mGMInterstitialFullAdLoadCallback =mGMInterstitialFullAdLoadCallback;
    }

    /**
     * Returns null before any load, and destroy does not clear it.
     */
    public GMInterstitialFullAd getGMInterstitialFullAd() {
        return mGMInterstitialFullAd;
    }

    public void loadAdWithCallback(String adUnitId) {
        mAdUnitId = adUnitId;
        // If this is called twice before the configuration arrives, only the second unit id is
        // loaded, because the callback reads the field at the moment it runs.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd(adUnitId);
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadAd(mAdUnitId);
        }
    };

    private void loadAd(String adUnitId) {
        // Each load replaces the stored ad, destroying the previous one, so getGMInterstitialFullAd
        // returns the latest instance, which may not have finished loading.
        if (mGMInterstitialFullAd != null) mGMInterstitialFullAd.destroy();
        mGMInterstitialFullAd = new GMInterstitialFullAd(mActivity, adUnitId);
        //转化业gdt mdsdk中对应gdt的key
        Map<String, String> map = new HashMap<>();
        map.put("gdt", "gdt custom data");
        // Slot options are fixed, so every load uses the same image size, volume, user id, custom
        // data, reward name and amount, orientation and bid notification setting.
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .setUserID("user123")
                .setCustomData(map)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setOrientation(2)
                .setBidNotify(true)
                .build();
        // Loading completes asynchronously and reports success or failure to the constructor
        // callback.
        mGMInterstitialFullAd.loadAd(adSlot, mGMInterstitialFullAdLoadCallback);

    }

    /**
     * 必须在onDestroy的时候调用释放
     */
    public void destroy() {
        if (null != mGMInterstitialFullAd) {
            mGMInterstitialFullAd.destroy();
        }
        mActivity = null;
        mGMInterstitialFullAdLoadCallback = null;
        // Unregistering stops a configuration that arrives later from starting a load after the
        // activity has been cleared.
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }

    /**
     * 竞价结果。必须在广告填充的时候调用
     */
    public void printLoadAdInfo() {
        // Each print method returns without logging when no ad has been created yet.
        if (null == mGMInterstitialFullAd) return;
        // Logs three views of the bidding: each multi-level bidding entry, the best-priced entry,
        // and every entry in the cache pool. A list or entry is skipped when the SDK returns null
        // for it.
        List<GMAdEcpmInfo> ecpmInfoList = mGMInterstitialFullAd.getMultiBiddingEcpm();
        if (ecpmInfoList != null) {
            for (GMAdEcpmInfo item : ecpmInfoList) {
                Log.e("ddd", "***多阶+client相关信息*** AdNetworkPlatformId"
                        + item.getAdNetworkPlatformId()
                        + "  AdNetworkRitId:" + item.getAdNetworkRitId()
                        + "  ReqBiddingType:" + item.getReqBiddingType()
                        + "  PreEcpm:" + item.getPreEcpm()
                        + "  LevelTag:" + item.getLevelTag()
                        + "  ErrorMsg:" + item.getErrorMsg()
                        + "  request_id:" + item.getRequestId()
                        + "  SdkName:" + item.getAdNetworkPlatformName()
                        + "  CustomSdkName:" + item.getCustomAdNetworkPlatformName());
            }
        }
        GMAdEcpmInfo best = mGMInterstitialFullAd.getBestEcpm();
        if (best != null) {
            Log.e("ddd", "***实时填充/缓存池中价格最优的代码位信息*** AdNetworkPlatformId"
                    + best.getAdNetworkPlatformId()
                    + "  AdNetworkRitId:" + best.getAdNetworkRitId()
                    + "  ReqBiddingType:" + best.getReqBiddingType()
                    + "  PreEcpm:" + best.getPreEcpm()
                    + "  LevelTag:" + best.getLevelTag()
                    + "  ErrorMsg:" + best.getErrorMsg()
                    + "  request_id:" + best.getRequestId()
                    + "  SdkName:" + best.getAdNetworkPlatformName()
                    + "  CustomSdkName:" + best.getCustomAdNetworkPlatformName());
        }
        List<GMAdEcpmInfo> cacheList = mGMInterstitialFullAd.getCacheList();
        if (cacheList != null) {
            for (GMAdEcpmInfo item : cacheList) {
                Log.e("ddd", "***缓存池的全部信息*** AdNetworkPlatformId"
                        + item.getAdNetworkPlatformId()
                        + "  AdNetworkRitId:" + item.getAdNetworkRitId()
                        + "  ReqBiddingType:" + item.getReqBiddingType()
                        + "  PreEcpm:" + item.getPreEcpm()
                        + "  LevelTag:" + item.getLevelTag()
                        + "  ErrorMsg:" + item.getErrorMsg()
                        + "  request_id:" + item.getRequestId()
                        + "  SdkName:" + item.getAdNetworkPlatformName()
                        + "  CustomSdkName:" + item.getCustomAdNetworkPlatformName());
            }
        }


    }

    /**
     * 用于打印具体加载失败的广告平台信息。
     * 必须在广告填充的时候调用
     */
    public void printLoadFailAdnInfo() {
        if (null == mGMInterstitialFullAd) return;
        // Logs the SDK's load-info list as a single string built from its toString.
        Log.e("ddd", "InterstitialFull ad loadinfos: " + mGMInterstitialFullAd.getAdLoadInfoList());
    }

    /**
     * 竞价结果。必须在展示广告的时候调用
     */
    public void printShowAdInfo() {
        if (null == mGMInterstitialFullAd) return;
        GMAdEcpmInfo showEcpm = mGMInterstitialFullAd.getShowEcpm();
        if (showEcpm == null) return;
    }
}

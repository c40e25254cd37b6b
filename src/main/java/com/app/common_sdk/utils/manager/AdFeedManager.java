/*
 * Loads native feed ads for one activity in two steps. loadAdWithCallback or a subclass fills in
 * the size fields, then load records unit id, count and style. If the mediation config is already
 * loaded, load calls loadAd at once; otherwise it waits for the config callback. loadAd builds a
 * new GMUnifiedNativeAd and slot from the stored fields and passes the callback given to the
 * constructor. destroy releases the ad, drops the activity and callback references, and
 * unregisters the config callback.
 */
package com.app.common_sdk.utils.manager;

import android.app.Activity;
import android.util.Log;

import com.app.admanager.utils.UIUtils;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

/**
 * Loads feed (native) ads through the mediation SDK for one activity, at screen width. Results go
 * to the callback passed to the constructor; call destroy when the activity goes away.
 */
public class AdFeedManager {
    // 广告位id
    private String mAdUnitId;
    /**
     * mAdCount and mStyle are stored so that a deferred loadAd, run later from the config
     * callback, still sees the values of the request.
     */
    private int mAdCount;
    private int mStyle;
    // 期望的广告尺寸(dp)，高度 0 为自适应
    int mWidthDp;
    /**
     * mWidthDp, mHeightDp and mActivity are package-private so AdFeedManagerTwo can set the size
     * before calling load.
     */
    int mHeightDp;
    Activity mActivity;
    private GMNativeAdLoadCallback mGMNativeAdLoadCallback;
    private GMUnifiedNativeAd mGMUnifiedNativeAd;

    public AdFeedManager(Activity activity, GMNativeAdLoadCallback adLoadCallback) {
        this.mActivity = activity;
        this.mGMNativeAdLoadCallback = adLoadCallback;
    }

    /**
     * Null until the first load starts. Each later load replaces it with a new instance.
     */
    public GMUnifiedNativeAd getGMUnifiedNativeAd() {
        return mGMUnifiedNativeAd;
    }

    /**
     * @param count 广告数量
     * @param style 1 模板广告，2 自渲染广告
     */
    public void loadAdWithCallback(String adUnitId, int count, int style) {
        // The width is the screen width in dp, truncated to an int, and height 0 asks for adaptive
        // height.
        mWidthDp = (int) UIUtils.getScreenWidthDp(mActivity);
        mHeightDp = 0;
        load(adUnitId, count, style);
    }

    void load(String adUnitId, int count, int style) {
        this.mAdUnitId = adUnitId;
        this.mAdCount = count;
        this.mStyle = style;
        // If the config is not loaded yet, the request is parked. Each call stores its own
        // arguments first, so a deferred load uses the latest request.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Kept in a field so destroy can unregister this same listener instance.
     */
    private final GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            // Runs on the mediation SDK's config-loaded signal and reads whatever unit, count,
            // style and size the fields hold at that moment.
            loadAd();
        }
    };

    private void loadAd() {
        // A fresh ad object is made on every load. The previous one is not destroyed here, and
        // only the newest is kept in the field.
        mGMUnifiedNativeAd = new GMUnifiedNativeAd(mActivity, mAdUnitId);
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 百青藤配置
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 优量汇配置
                .setAdStyleType(mStyle)
                .setImageAdSize(mWidthDp, mHeightDp)
                .setAdCount(mAdCount)
                .build();
        // Results come back to the callback given to the constructor. After destroy that field is
        // null.
        mGMUnifiedNativeAd.loadAd(adSlot, mGMNativeAdLoadCallback);
    }

    public void destroy() {
        // Only the most recent ad object is destroyed.
        if (mGMUnifiedNativeAd != null) mGMUnifiedNativeAd.destroy();
        mActivity = null;
        mGMNativeAdLoadCallback = null;
        // Unregistering matters because the callback holds this manager. If a load was still
        // waiting for the config, it would otherwise fire loadAd after destroy with a null
        // activity.
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }

    /**
     * 打印load的信息
     */
    public void printLoadAdInfo() {
        if (mGMUnifiedNativeAd == null) {
            return;
        }
        // The bidding list and the best-price entry are each null-checked and logged only when
        // present.
        List<GMAdEcpmInfo> ecpmInfo = mGMUnifiedNativeAd.getMultiBiddingEcpm();
        if (ecpmInfo != null) {
            for (GMAdEcpmInfo item : ecpmInfo) {
                Log.e("ddd", "***多阶+client相关信息*** AdNetworkPlatformId" + item.getAdNetworkPlatformId()
                        + "  AdNetworkRitId:" + item.getAdNetworkRitId() + "  PreEcpm:" + item.getPreEcpm()
                        + "  SdkName:" + item.getAdNetworkPlatformName());
            }
        }
        GMAdEcpmInfo bestEcpm = mGMUnifiedNativeAd.getBestEcpm();
        if (bestEcpm != null) {
            Log.e("ddd", "***实时填充/缓存池中价格最优的代码位信息*** AdNetworkRitId:" + bestEcpm.getAdNetworkRitId()
                    + "  PreEcpm:" + bestEcpm.getPreEcpm());
        }
    }

    /**
     * 打印load失败的ADN信息
     */
    public void printLoadFailAdnInfo() {
        if (mGMUnifiedNativeAd == null) {
            return;
        }
        // Logs the SDK's per-network load info list, typically read after a failed load.
        Log.e("ddd", "feed ad loadinfos: " + mGMUnifiedNativeAd.getAdLoadInfoList());
    }
}

/*
 * Loads one rewarded video ad for one activity. loadAdWithCallback stores unit id and orientation,
 * then either calls loadAd at once when the mediation config is loaded or waits for the config
 * callback. loadAd creates a new GMRewardAd with a fixed reward slot and passes the constructor's
 * callback. getGMRewardAd returns whichever ad was created last, and destroy releases it, drops
 * references and unregisters the config callback.
 */
package com.app.common_sdk.utils.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.List;

/**
 * Loads one reward video through the mediation SDK for one activity. Read the ad from
 * getGMRewardAd after the load callback fires, and call destroy when the activity goes away.
 */
public class AdRewardManager {
    // 广告位id
    private String mAdUnitId;
    private int mOrientation;
    private Activity mActivity;
    private GMRewardedAdLoadCallback mGMRewardedAdLoadCallback;
    private GMRewardAd mGMRewardAd;

    public AdRewardManager(Activity activity, GMRewardedAdLoadCallback adLoadCallback) {
        this.mActivity = activity;
        this.mGMRewardedAdLoadCallback = adLoadCallback;
    }

    /**
     * Null until the first load starts. Each later load replaces it with a new instance.
     */
    public GMRewardAd getGMRewardAd() {
        return mGMRewardAd;
    }

    /**
     * @param orientation 1 竖屏，2 横屏
     */
    public void loadAdWithCallback(String adUnitId, int orientation) {
        this.mAdUnitId = adUnitId;
        this.mOrientation = orientation;
        // Waits for the mediation config when it is not ready. The stored fields mean the deferred
        // load uses the latest unit id and orientation.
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
            // Runs once the mediation config has loaded, using the unit id and orientation stored
            // at that moment.
            loadAd();
        }
    };

    private void loadAd() {
        // Each load replaces the previous ad object without destroying it, and destroy later
        // releases only this newest one.
        mGMRewardAd = new GMRewardAd(mActivity, mAdUnitId);
        // Reward name, amount, user id and volume are fixed here, so every load asks for the same
        // reward. Only orientation comes from the caller.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3) // 奖励的数量
                .setUserID("user123") // 用户id
                .setVolume(0.5f) // 声音
                .setOrientation(mOrientation) // 视频的播放方向
                .build();
        mGMRewardAd.loadAd(adSlot, mGMRewardedAdLoadCallback);
    }

    /**
     * Unregistering the config callback stops a load that is still waiting from starting after the
     * activity and callback have been cleared.
     */
    public void destroy() {
        if (mGMRewardAd != null) mGMRewardAd.destroy();
        mActivity = null;
        mGMRewardedAdLoadCallback = null;
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }

    /**
     * 打印load的信息
     */
    public void printLoadAdInfo() {
        if (mGMRewardAd == null) {
            return;
        }
        // A null bidding list logs nothing. Unlike the feed manager, no best-price entry is logged
        // here.
        List<GMAdEcpmInfo> ecpmInfo = mGMRewardAd.getMultiBiddingEcpm();
        if (ecpmInfo != null) {
            for (GMAdEcpmInfo item : ecpmInfo) {
                Log.e("ddd", "***多阶+client相关信息*** AdNetworkPlatformId" + item.getAdNetworkPlatformId()
                        + "  AdNetworkRitId:" + item.getAdNetworkRitId() + "  PreEcpm:" + item.getPreEcpm()
                        + "  SdkName:" + item.getAdNetworkPlatformName());
            }
        }
    }

    /**
     * 打印load失败的ADN信息
     */
    public void printLoadFailAdnInfo() {
        if (mGMRewardAd == null) {
            return;
        }
        Log.e("ddd", "reward ad loadinfos: " + mGMRewardAd.getAdLoadInfoList());
    }

    /**
     * 获取show的信息
     */
    public void printShowAdInfo() {
        if (mGMRewardAd == null) {
            return;
        }
        // The shown-ad info is only logged when the SDK returns it, which means after the ad has
        // been shown.
        GMAdEcpmInfo showEcpm = mGMRewardAd.getShowEcpm();
        if (showEcpm != null) {
            Log.e("ddd", "展示的广告信息 AdNetworkRitId:" + showEcpm.getAdNetworkRitId() + "  PreEcpm:" + showEcpm.getPreEcpm());
        }
    }
}

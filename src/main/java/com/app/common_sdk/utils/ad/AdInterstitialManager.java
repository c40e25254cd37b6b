/*
 * Loads a standard interstitial ad through the bytedance mediation SDK with the same flow as the
 * full-screen manager: the ad unit id is stored, and the load runs at once if SDK configuration is
 * ready or else when the registered config callback fires. Results go to the constructor's
 * callback, and the slot carries only network options, image size, volume and bid notification.
 * destroy releases the ad and references, and the print methods log load, bidding and cache
 * details.
 */
package com.app.common_sdk.utils.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

import java.util.List;

public class AdInterstitialManager {
    /**
     * Used only for the cache-list log; the other logs use the tag ddd.
     */
    private final static String TAG="AdInterstitialManager";
    // 广告位id
    private String mAdUnitId;
    /**
     * Host activity for each new ad object; cleared by destroy.
     */
    private Activity mActivity;
    /**
     * Receives every load result; cleared by destroy.
     */
    private GMInterstitialAdLoadCallback mGMInterstitialAdLoadCallback;

    /**
     * Null until the first load, then replaced by each load.
     */
    private GMInterstitialAd mInterstitialAd;

    public AdInterstitialManager(Activity activity, GMInterstitialAdLoadCallback
            adLoadCallback) {
        this.mActivity = activity;
        this.mGMInterstitialAdLoadCallback = adLoadCallback;
    }

    /**
     * May return null before loading, and keeps returning the destroyed object after destroy since
     * the field is not cleared.
     */
    public GMInterstitialAd getInterstitialAd() {
        return mInterstitialAd;
    }

    public void loadAdWithCallback(String gmAdUnitIdInterstitial) {
        this.mAdUnitId = gmAdUnitIdInterstitial;
        // Deferred when the configuration is not ready; the deferred load reads mAdUnitId, so the
        // latest id passed in wins.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadInteractionAd(gmAdUnitIdInterstitial);
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }


    /**
     * Kept in a field so destroy can unregister the same instance and stop a pending deferred
     * load.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadInteractionAd(mAdUnitId);
        }
    };

    private void loadInteractionAd(String adUnitId) {
        // A fresh ad object on every load, the previous one destroyed. Results go to the
        // constructor's callback.
        if (mInterstitialAd != null) mInterstitialAd.destroy();
        mInterstitialAd = new GMInterstitialAd(mActivity, adUnitId);
        // Fewer options than the full-screen slot: no reward, user id, custom data or orientation.
        GMAdSlotInterstitial adSlot = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 百青藤配置
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 优量汇配置
                .setImageAdSize(600, 600) // 设置广告图片大小
                .setVolume(0.5f) // 声音
                .setBidNotify(true)
                .build();
        // Completes later; the outcome is reported only through the constructor's callback.
        mInterstitialAd.loadAd(adSlot, mGMInterstitialAdLoadCallback);
    }

    /**
     * Releases the ad, clears the activity and callback, and unregisters the config callback so a
     * late config load does not start a new one.
     */
    public void destroy() {
        if (mInterstitialAd != null) mInterstitialAd.destroy();
        mActivity = null;
        mGMInterstitialAdLoadCallback = null;
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }

    /**
     * 打印load的信息
     */
    public void printLoadAdInfo() {
        if (mInterstitialAd == null) {
            return;
        }
        // 获取本次waterfall返回的所有本地ecpm可用的广告信息
        List<GMAdEcpmInfo> ecpmInfo = mInterstitialAd.getMultiBiddingEcpm();
        if (ecpmInfo != null) {
            for (GMAdEcpmInfo ecpmInfoItem : ecpmInfo) {
                Log.e("ddd", "***多阶+client相关信息***"
                        + " AdNetworkPlatformId" + ecpmInfoItem.getAdNetworkPlatformId()
                        + "  AdNetworkRitId:" + ecpmInfoItem.getAdNetworkRitId()
                        + "  ReqBiddingType:" + ecpmInfoItem.getReqBiddingType()
                        + "  PreEcpm:" + ecpmInfoItem.getPreEcpm()
                        + "  LevelTag:" + ecpmInfoItem.getLevelTag()
                        + "  ErrorMsg:" + ecpmInfoItem.getErrorMsg()
                        + "  request_id:" + ecpmInfoItem.getRequestId()
                        + "  SdkName:" + ecpmInfoItem.getAdNetworkPlatformName()
                        + "  CustomSdkName:" + ecpmInfoItem.getCustomAdNetworkPlatformName()
                );
            }
        }
        //  获取竞价成功的ecpm
        GMAdEcpmInfo bestEcpm = mInterstitialAd.getBestEcpm();
        if (bestEcpm != null) {
            Log.e("ddd", "***实时填充/缓存池中价格最优的代码位信息***"
                    + " AdNetworkPlatformId" + bestEcpm.getAdNetworkPlatformId()
                    + "  AdNetworkRitId:" + bestEcpm.getAdNetworkRitId()
                    + "  ReqBiddingType:" + bestEcpm.getReqBiddingType()
                    + "  PreEcpm:" + bestEcpm.getPreEcpm()
                    + "  LevelTag:" + bestEcpm.getLevelTag()
                    + "  ErrorMsg:" + bestEcpm.getErrorMsg()
                    + "  request_id:" + bestEcpm.getRequestId()
                    + "  SdkName:" + bestEcpm.getAdNetworkPlatformName()
                    + "  CustomSdkName:" + bestEcpm.getCustomAdNetworkPlatformName()
            );
        }

        // 获取所有的缓存信息
        List<GMAdEcpmInfo> cacheList = mInterstitialAd.getCacheList();
        if (cacheList != null) {
            for (GMAdEcpmInfo ecpmInfoItem : cacheList) {
                Log.e(TAG, "***缓存池的全部信息***"
                        + " AdNetworkPlatformId" + ecpmInfoItem.getAdNetworkPlatformId()
                        + "  AdNetworkRitId:" + ecpmInfoItem.getAdNetworkRitId()
                        + "  ReqBiddingType:" + ecpmInfoItem.getReqBiddingType()
                        + "  PreEcpm:" + ecpmInfoItem.getPreEcpm()
                        + "  LevelTag:" + ecpmInfoItem.getLevelTag()
                        + "  ErrorMsg:" + ecpmInfoItem.getErrorMsg()
                        + "  request_id:" + ecpmInfoItem.getRequestId()
                        + "  SdkName:" + ecpmInfoItem.getAdNetworkPlatformName()
                        + "  CustomSdkName:" + ecpmInfoItem.getCustomAdNetworkPlatformName()
                );
            }
        }
    }

    /**
     * 打印load失败的ADN信息
     */
    public void printLoadFailAdnInfo() {
        // Nothing to log before the first load.
        if (mInterstitialAd == null) {
            return;
        }
        // The request-level load details are written through the list's string form.
        Log.e("ddd",mInterstitialAd.getAdLoadInfoList().toString());
        // load请求层级的数据
        Log.e("ddd", "interstitial ad loadinfos: "
                + mInterstitialAd.getAdLoadInfoList());
    }

    /**
     * 获取show的信息
     */
    public void printShowAdInfo() {
        if (mInterstitialAd == null) {
            return;
        }

        GMAdEcpmInfo showEcpm = mInterstitialAd.getShowEcpm();
        if (showEcpm == null) {
            return;
        }
    }
}

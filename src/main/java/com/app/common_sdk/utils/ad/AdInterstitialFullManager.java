/*
 * Loads a full-screen interstitial ad through the bytedance mediation SDK for one activity and
 * keeps the latest ad object for the caller to show. loadAdWithCallback records the ad unit id and
 * either loads at once, when the SDK configuration is already available, or registers a config
 * callback that loads with the stored id once it arrives. Load results go to the callback given to
 * the constructor; destroy releases the ad and the held references, and the print methods log
 * bidding and cache details.
 */
package com.app.common_sdk.utils.ad;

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

    // 广告位id
    private String mAdUnitId;
    /**
     * Host activity for each new ad object; cleared by destroy.
     */
    private Activity mActivity;
    /**
     * Receives every load result; set once in the constructor and cleared by destroy.
     */
    private GMInterstitialFullAdLoadCallback mGMInterstitialFullAdLoadCallback;
    /**
     * Null until the first load; each load destroys and replaces it.
     */
    private GMInterstitialFullAd mGMInterstitialFullAd;

    public AdInterstitialFullManager(Activity activity, GMInterstitialFullAdLoadCallback
            adLoadCallback) {
        this.mActivity = activity;
        this.mGMInterstitialFullAdLoadCallback = adLoadCallback;
    }

    /**
     * May be null before loading, and keeps returning the destroyed object after destroy since the
     * field is not cleared; a reference taken earlier is stale after a reload.
     */
    public GMInterstitialFullAd getGMInterstitialFullAd() {
        return mGMInterstitialFullAd;
    }

    public void loadAdWithCallback(String gmAdUnitIdInterstitial) {
        this.mAdUnitId = gmAdUnitIdInterstitial;
        // When configuration is not ready the load is deferred and reads mAdUnitId, so a later
        // call before the config arrives changes which unit loads.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd(gmAdUnitIdInterstitial);
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }


    /**
     * Held in a field so register and unregister use the same instance, letting destroy stop a
     * pending deferred load.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadAd(mAdUnitId);
        }
    };

    private void loadAd(String adUnitId) {
        // A fresh ad object on every load, the previous one destroyed. Results go to the callback
        // passed to the constructor.
        if (mGMInterstitialFullAd != null) mGMInterstitialFullAd.destroy();
        mGMInterstitialFullAd = new GMInterstitialFullAd(mActivity, adUnitId);
        // Passed to the slot through setCustomData under the key gdt.
        Map<String, String> customData = new HashMap<String, String>();
        customData.put("gdt", "gdt custom data");
        // Slot options for this load: reward name and amount, fixed user id, half volume, 600 by
        // 600 images and orientation 2, with bid notification on.
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 百青藤配置
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 优量汇配置
                .setImageAdSize(600, 600) // 设置广告图片大小
                .setVolume(0.5f) // 声音
                .setUserID("user123") // 用户id
                .setCustomData(customData) // 用户的自定义数据
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3) // 奖励的数量
                .setOrientation(2) // 视频的播放方向
                .setBidNotify(true)
                .build();
        // The load completes later; its outcome is reported only through the constructor's
        // callback.
        mGMInterstitialFullAd.loadAd(adSlot, mGMInterstitialFullAdLoadCallback);
    }

    /**
     * Destroys the current ad, drops the activity and callback references and unregisters the
     * config callback, so a config load arriving afterwards no longer starts a load.
     */
    public void destroy() {
        if (mGMInterstitialFullAd != null) mGMInterstitialFullAd.destroy();
        mActivity = null;
        mGMInterstitialFullAdLoadCallback = null;
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }


    /**
     * 打印load的信息
     */
    public void printLoadAdInfo() {
        if (mGMInterstitialFullAd == null) {
            return;
        }
        // 获取本次waterfall返回的所有本地ecpm可用的广告信息
        List<GMAdEcpmInfo> ecpmInfo = mGMInterstitialFullAd.getMultiBiddingEcpm();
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
        GMAdEcpmInfo bestEcpm = mGMInterstitialFullAd.getBestEcpm();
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
        List<GMAdEcpmInfo> cacheList = mGMInterstitialFullAd.getCacheList();
        if (cacheList != null) {
            for (GMAdEcpmInfo ecpmInfoItem : cacheList) {
                Log.e("ddd", "***缓存池的全部信息***"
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
        // Nothing to report before the first load.
        if (mGMInterstitialFullAd == null) {
            return;
        }

        // load请求层级的数据
        Log.e("ddd", "InterstitialFull ad loadinfos: "
                + mGMInterstitialFullAd.getAdLoadInfoList());
    }

    /**
     * 获取show的信息
     */
    public void printShowAdInfo() {
        if (mGMInterstitialFullAd == null) {
            return;
        }

        GMAdEcpmInfo showEcpm = mGMInterstitialFullAd.getShowEcpm();
        if (showEcpm == null) {
            return;
        }
    }
}

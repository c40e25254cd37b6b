/*
 * Loads a full-screen interstitial ad through GMMediationAdSdk for one activity. If the SDK
 * configuration has not loaded yet, it waits for it. loadAdWithCallback stores the unit id, then
 * either loads at once or registers a config callback that loads later with the stored id. Load
 * results go to the callback passed to the constructor, and the loaded ad object is exposed
 * through the getter for showing. destroy releases the ad, drops the activity and callback
 * references, and unregisters the config callback. The print methods log bidding and cache details
 * of the current ad under the tag "ddd".
 */
package com.app.module_center_user.ui.my;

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
    private GMInterstitialFullAd mGMInterstitialFullAd;
    private GMInterstitialFullAdLoadCallback mGMInterstitialFullAdLoadCallback;
    /**
     * Holds the unit id because the config callback takes no arguments. A second call made before
     * the config loads overwrites it, so the deferred load uses the latest id.
     */
    private String mAdUnitId;

    /**
     * The callback is kept and handed to every loadAd call, including deferred ones.
     */
    public AdInterstitialFullManager(Activity activity, GMInterstitialFullAdLoadCallback adLoadCallback) {
        this.mActivity = activity;
        this.mGMInterstitialFullAdLoadCallback = adLoadCallback;
    }

    public GMInterstitialFullAd getGMInterstitialFullAd() {
        return mGMInterstitialFullAd;
    }

    /**
     * loadAd之前先判断sdk配置是否加载完成，未完成则等待配置加载回调
     */
    public void loadAdWithCallback(String adUnitId) {
        // Stored before the branch because the deferred path reads this field when the config
        // arrives.
        mAdUnitId = adUnitId;
        if (GMMediationAdSdk.configLoadSuccess()) {//sdk是否配置完成
            loadAd(adUnitId);
        } else {
            //注册配置信息加载完成后的回调
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * 配置加载完成的回调
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        // Field initializers run before the constructor body, so this callback already exists when
        // loadAdWithCallback registers it.
        @Override
        public void configLoad() {
            loadAd(mAdUnitId);
        }
    };


    private void loadAd(String adUnitId) {
        // Each call creates a new ad object, releasing the previous one; getGMInterstitialFullAd
        // and the print methods see only the latest one.
        if (mGMInterstitialFullAd != null) mGMInterstitialFullAd.destroy();
        // Each ad object is bound to the stored activity and to the given unit id.
        mGMInterstitialFullAd = new GMInterstitialFullAd(mActivity, adUnitId);
        // This map is passed to the slot through setCustomData.
        Map<String, String> mp = new HashMap<>();
        mp.put("gdt", "gdt custom data");
        // Builds the request slot with default Baidu and GDT options, a 600x600 image size, half
        // volume, a fixed user id, a reward of 3 named 金币, orientation value 2 and bid result
        // notification on.
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .setUserID("user123")//用户id
                .setCustomData(mp)//自定义数据
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setOrientation(2)//期望的展示方向
                .setBidNotify(true)//开启bid结果通知
                .build();
        // Load results go to the constructor's callback. After destroy that field is null, so a
        // later load passes null.
        mGMInterstitialFullAd.loadAd(adSlot, mGMInterstitialFullAdLoadCallback);

    }

    /**
     * 释放广告对象，并注销配置回调
     */
    public void destroy() {
        // Guards against destroy being called before any load has created an ad.
        if (mGMInterstitialFullAd != null) {
            mGMInterstitialFullAd.destroy();
        }
        // Clearing these references stops the manager from holding the activity after it is gone.
        mActivity = null;
        mGMInterstitialFullAdLoadCallback = null;
        // Unregistering stops a pending config callback from starting a load after destroy. The ad
        // field is not cleared, so the getter still returns the released object.
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }


    /**
     * Logs three groups at error level: each multi-bidding entry, the best-priced entry, and each
     * cache-pool entry. Each group is skipped when the SDK returns null for it.
     */
    public void printLoadAdInfo() {
        if (mGMInterstitialFullAd == null) {
            return;
        }

        //多阶+client 的信息
        List<GMAdEcpmInfo> multiBiddingEcpm = mGMInterstitialFullAd.getMultiBiddingEcpm();
        if (multiBiddingEcpm != null) {
            for (GMAdEcpmInfo adEcpmInfo : multiBiddingEcpm) {
                Log.e("ddd","***多阶+client相关信息*** AdNetworkPlatformId" + adEcpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + adEcpmInfo.getAdNetworkRitId()
                        + "  ReqBiddingType:" + adEcpmInfo.getReqBiddingType() + "  PreEcpm:" + adEcpmInfo.getPreEcpm() + "  LevelTag:" + adEcpmInfo.getLevelTag()
                        + "  ErrorMsg:" + adEcpmInfo.getErrorMsg() + "  request_id:" + adEcpmInfo.getRequestId() + "  SdkName:" + adEcpmInfo.getAdNetworkPlatformName()
                        + "  CustomSdkName:" + adEcpmInfo.getCustomAdNetworkPlatformName());
            }
        }

        //实时填充中 最优的信息
        GMAdEcpmInfo bestEcpm = mGMInterstitialFullAd.getBestEcpm();
        if (bestEcpm != null) {
            Log.e("ddd","***实时填充/缓存池中价格最优的代码位信息*** AdNetworkPlatformId" + bestEcpm.getAdNetworkPlatformId() + "  AdNetworkRitId:" + bestEcpm.getAdNetworkRitId()
                    + "  ReqBiddingType:" + bestEcpm.getReqBiddingType() + "  PreEcpm:" + bestEcpm.getPreEcpm() + "  LevelTag:" + bestEcpm.getLevelTag()
                    + "  ErrorMsg:" + bestEcpm.getErrorMsg() + "  request_id:" + bestEcpm.getRequestId() + "  SdkName:" + bestEcpm.getAdNetworkPlatformName()
                    + "  CustomSdkName:" + bestEcpm.getCustomAdNetworkPlatformName());
        }

        //缓存池的全部信息
        List<GMAdEcpmInfo> cacheList = mGMInterstitialFullAd.getCacheList();
        if (cacheList != null) {
            for (GMAdEcpmInfo adEcpmInfo : cacheList) {
                Log.e("ddd","***缓存池的全部信息*** AdNetworkPlatformId" + adEcpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + adEcpmInfo.getAdNetworkRitId()
                        + "  ReqBiddingType:" + adEcpmInfo.getReqBiddingType() + "  PreEcpm:" + adEcpmInfo.getPreEcpm() + "  LevelTag:" + adEcpmInfo.getLevelTag()
                        + "  ErrorMsg:" + adEcpmInfo.getErrorMsg() + "  request_id:" + adEcpmInfo.getRequestId() + "  SdkName:" + adEcpmInfo.getAdNetworkPlatformName()
                        + "  CustomSdkName:" + adEcpmInfo.getCustomAdNetworkPlatformName());
            }
        }
    }


    /**
     * Logs the ad's load-info list, which records how each network's load attempt went, as one
     * string.
     */
    public void printLoadFailAdnInfo() {
        if (mGMInterstitialFullAd == null) {
            return;
        }
        Log.e("ddd","InterstitialFull ad loadinfos: " + mGMInterstitialFullAd.getAdLoadInfoList());
    }


    public void printShowAdInfo() {

        if (mGMInterstitialFullAd == null) {
            return;
        }

        if (mGMInterstitialFullAd.getShowEcpm() == null) {
            return;
        }
    }

}

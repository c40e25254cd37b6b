/*
 * Loads a full-screen video ad through the mediation SDK and shows it in the stored activity.
 * loadAD keeps the caller's listener and sets isPlay, so the ad shows as soon as it loads.
 * loadCacheAD clears isPlay, so a loaded ad waits for show(). Both load at once if the SDK config
 * is ready, otherwise after the registered config callback fires. Without a caller listener, an
 * empty fallback listener receives the playback events.
 */
package com.app.admanager.control;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.TTVideoOptionUtil;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.bytedance.msdk.api.reward.RewardItem;

import java.lang.ref.WeakReference;

public class FullScreenVideoAdController {
    /**
     * Weak, so a finished activity can be collected; if it is gone when loading starts, loadAd
     * reports onVideoError.
     */
    private WeakReference<Activity> activityWeakReference;
    private String code;
    private TTFullVideoAd mTTFullVideoAd;
    /**
     * Read only inside loadAd, so it must be set before the load call to take effect.
     */
    private boolean isVertical = true; // 默认竖屏
    /**
     * Gets playback events and also load failures, reported through onVideoError; when null, load
     * failures go unreported.
     */
    private TTFullVideoAdListener adListener;
    /**
     * true means show as soon as the ad loads; false keeps it until show().
     */
    private boolean isPlay = true;

    public void loadAD(Activity activity, String code, TTFullVideoAdListener adListener){
        this.code = code;
        this.adListener = adListener;
        isPlay = true;
        activityWeakReference = new WeakReference<>(activity);
        if (TTMediationAdSdk.configLoadSuccess()){
            loadAd();
        }else {
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    @Deprecated
    public void loadCacheAD(Activity activity,String code){
        this.code = code;
        isPlay = false;
        activityWeakReference = new WeakReference<>(activity);
        if (TTMediationAdSdk.configLoadSuccess()){
            loadAd();
        }else {
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }

    }

    /**
     * Does nothing unless the ad is loaded and ready and the activity still exists; this is how an
     * ad from loadCacheAD is played.
     */
    public void show(){
        if (mTTFullVideoAd != null && mTTFullVideoAd.isReady() && activityWeakReference.get() != null) {
            mTTFullVideoAd.showFullAd(activityWeakReference.get(), adListener == null ? mTTFullVideoAdListener:adListener);
        }
    }


    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    /**
     * Loads using the code, isPlay and orientation current when the config arrives, not when the
     * load was requested.
     */
    private final TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadAd();
        }
    };

    /**
     * Fallback passed to showFullAd when adListener is null; every event is ignored.
     */
    private final TTFullVideoAdListener mTTFullVideoAdListener = new TTFullVideoAdListener() {
        @Override
        public void onFullVideoAdShow() {
        }

        @Override
        public void onFullVideoAdShowFail(AdError adError) {
        }

        @Override
        public void onFullVideoAdClick() {
        }

        @Override
        public void onFullVideoAdClosed() {
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
        }

        @Override
        public void onVideoError() {
        }
    };


    private void loadAd(){
        // 1 竖屏，2 横屏
        int orientation = isVertical ? 1 : 2;
        if (activityWeakReference.get() == null) {
            if (adListener != null) {
                adListener.onVideoError();
            }
            return;
        }
        //创建TTFullVideoAd对象
        mTTFullVideoAd = new TTFullVideoAd(activityWeakReference.get(), code);
        //创建广告请求参数AdSlot
        TTVideoOption ttVideoOption = TTVideoOptionUtil.getTTVideoOption();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setTTVideoOption(ttVideoOption)
                .setUserID("")
                .setOrientation(orientation); //期望视频的播放方向

        //请求广告
        mTTFullVideoAd.loadFullAd(builder.build(), new TTFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                // The AdError details are dropped; the caller only gets onVideoError.
                if (adListener != null) {
                    adListener.onVideoError();
                }
            }

            @Override
            public void onFullVideoCached() {
            }

            @Override
            public void onFullVideoAdLoad() {
                // Auto-show happens only for loadAD: after loadCacheAD, isPlay is false, so the ad
                // waits for show().
                if (mTTFullVideoAd != null && mTTFullVideoAd.isReady() && activityWeakReference.get() != null && isPlay) {
                    mTTFullVideoAd.showFullAd(activityWeakReference.get(), adListener == null ? mTTFullVideoAdListener:adListener);
                }
            }
        });
    }

    public void onDestroy(){
        // Unregistering stops a pending config callback from starting a load after the controller
        // is destroyed.
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mTTFullVideoAd != null){
            mTTFullVideoAd.destroy();
        }
    }

}

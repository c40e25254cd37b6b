/*
 * Loads a mediation-SDK banner ad and shows it inside a caller-supplied container.
 * loadAdWithCallback stores the activity and container weakly, plus the listener and ad ID, then
 * loads at once if the SDK config is ready, or else registers a config callback that loads later
 * using the stored ad ID. The load callback empties the container on failure and swaps in the
 * banner view on success. onDestroy releases the references, unregisters the callback and destroys
 * the banner.
 */
package com.app.admanager.control.wm;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;

import java.lang.ref.WeakReference;

public class BannerController {
    /**
     * Held weakly so this controller does not keep the container or activity alive; every use
     * checks get() for null.
     */
    private WeakReference<ViewGroup> mBannerContainer;
    private WeakReference<Activity> activityWeakReference;

    private TTBannerViewAd mTTBannerViewAd;

    private String adID;

    private TTAdBannerListener ttAdBannerListener;

    public void loadAdWithCallback(Activity activity, String adID, ViewGroup container, TTAdBannerListener callback) {
        mBannerContainer = new WeakReference<>(container);
        activityWeakReference = new WeakReference<>(activity);
        ttAdBannerListener = callback;
        this.adID = adID;
        // The adID field is set above before registering, because the deferred configLoad path
        // reads the field rather than a parameter.
        if (TTMediationAdSdk.configLoadSuccess()) {
            loadBannerAd(adID);
        } else {
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    // Loads the banner once the mediation config has arrived
    private final TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadBannerAd(adID);
        }
    };

    private void loadBannerAd(String adId) {
        // No load is attempted once the activity has been collected, since the banner is built
        // from it.
        if (activityWeakReference.get() == null) {
            return;
        }
        mTTBannerViewAd = new TTBannerViewAd(activityWeakReference.get(), adId);
        mTTBannerViewAd.setRefreshTime(30);
        mTTBannerViewAd.setAllowShowCloseBtn(true);
        mTTBannerViewAd.setTTAdBannerListener(ttAdBannerListener);
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setBannerSize(6)
                .setImageAdSize(320, 150)
                .build();
        mTTBannerViewAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                // The container may have been collected while the load was pending.
                if (mBannerContainer.get() == null) {
                    return;
                }
                // Clearing on failure removes any banner left from an earlier load.
                mBannerContainer.get().removeAllViews();
            }

            @Override
            public void onAdLoaded() {
                if (mBannerContainer.get() == null) {
                    return;
                }
                // Removing old views first keeps exactly one banner in the container after each
                // successful load.
                mBannerContainer.get().removeAllViews();
                if (mTTBannerViewAd != null) {
                    View bannerView = mTTBannerViewAd.getBannerView();
                    if (bannerView != null) {
                        mBannerContainer.get().addView(bannerView);
                    }
                }
            }
        });
    }

    protected void onDestroy() {
        if (mBannerContainer != null) {
            mBannerContainer.clear();
            mBannerContainer = null;
        }
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }

        // Unregistering stops a late config arrival from starting a load after teardown.
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mTTBannerViewAd != null) {
            mTTBannerViewAd.destroy();
        }
        ttAdBannerListener = null;
    }
}

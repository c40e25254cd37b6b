/*
 * Loads a Pangle full-screen video and tracks whether a cached, not yet shown ad is ready. load
 * stores the ad when it arrives but sets loaded only in the cached callback. showAd consumes that
 * flag, so each cached ad is shown at most once. The two public entry points share load and differ
 * only in whether the cached callback shows the ad at once. release clears the flag, the ad and
 * the activity.
 */
package com.app.admanager.control.wm;

import android.app.Activity;

import com.app.admanager.callback.FullScreenSimpleListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.lang.ref.WeakReference;

/**
 * Use Pangle to show full screen video AD: preAndShowFullScreenAd shows it once cached,
 * preFullScreenAd only caches it for a later showAd. The listener may be null.
 */
public class FullScreenControllerWM {
    /**
     * true: request the express (template) full screen video.
     */
    public boolean isExpress;
    private WeakReference<Activity> activity;
    private TTFullScreenVideoAd mFullScreenAd;
    /**
     * True only between the cached callback and the next showAd, load or release.
     */
    private boolean loaded;

    /**
     * @param orientation 1 竖屏，2 横屏
     */
    public void preAndShowFullScreenAd(Activity act, String code, int orientation, FullScreenSimpleListener<TTFullScreenVideoAd, String> listener) {
        load(act, code, orientation, listener, true);
    }

    public void preFullScreenAd(Activity act, String code, int orientation, FullScreenSimpleListener<TTFullScreenVideoAd, String> listener) {
        load(act, code, orientation, listener, false);
    }

    private void load(Activity act, String code, int orientation, FullScreenSimpleListener<TTFullScreenVideoAd, String> listener, boolean show) {
        activity = new WeakReference<>(act);
        // Reset at the start of each load, so an ad cached by an earlier load cannot be shown
        // while the new one is loading.
        loaded = false;
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(code)
                .setOrientation(orientation);
        if (isExpress) {
            // isExpress must be set before loading; express requests add a fixed accepted size of
            // 500 by 500.
            builder.setExpressViewAcceptedSize(500, 500);
        }
        TTAdSdk.getAdManager().createAdNative(act).loadFullScreenVideoAd(builder.build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onAdError(message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The ad is kept as soon as it loads, but showAd still waits for the cached
                // callback to set loaded.
                mFullScreenAd = ad;
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (listener != null) {
                            listener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (listener != null) {
                            listener.onSkippedVideo();
                        }
                    }
                });
                if (listener != null) {
                    // The listener is told about the load only after the interaction callbacks are
                    // attached.
                    listener.onAdLoad(ad);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                loaded = true;
                if (show) {
                    showAd();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows the cached ad once; does nothing if none is cached or the activity is gone.
     */
    public void showAd() {
        // loaded is checked first. It is false before any load and after release, so in those
        // cases the check returns before the activity reference, which is then null, is read.
        if (!loaded || mFullScreenAd == null || activity.get() == null) {
            return;
        }
        // Clearing the flag before showing makes a second showAd do nothing until another ad is
        // cached.
        loaded = false;
        mFullScreenAd.showFullScreenVideoAd(activity.get());
    }

    public void release() {
        loaded = false;
        mFullScreenAd = null;
        activity = null;
    }
}

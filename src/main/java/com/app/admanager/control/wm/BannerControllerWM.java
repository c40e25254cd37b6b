/*
 * Requests one Pangle express banner sized to the screen width in dp; when it loads, wires its
 * interaction and dislike callbacks and renders it, and only those callbacks change the container.
 * The container is held weakly and every callback checks it, so a container that is gone is simply
 * skipped. Nothing is reported back to the caller: load errors and dislikes empty the container,
 * and a successful render replaces its content.
 */
package com.app.admanager.control.wm;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.app.admanager.utils.UIUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Use Pangle to show an express banner at screen width; the rendered banner replaces the
 * container's content, a failed load or a dislike empties it.
 */
public class BannerControllerWM {
    private WeakReference<ViewGroup> mBannerContainer;
    /**
     * Holds the latest loaded banner; each new load overwrites it.
     */
    private TTNativeExpressAd mBannerAd;

    public void loadBanner(Activity activity, String code, ViewGroup container) {
        mBannerContainer = new WeakReference<>(container);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code)
                .setAdCount(1)
                .setExpressViewAcceptedSize(UIUtils.getScreenWidthDp(activity), 0) // 高度 0 为自适应
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The error code and message are dropped; the caller only sees the container
                // emptied.
                if (mBannerContainer.get() != null) {
                    mBannerContainer.get().removeAllViews();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves the container as it was.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                mBannerAd = ads.get(0);
                // 30 * 1000 = 30000 ms, passed as the banner's slide interval.
                mBannerAd.setSlideIntervalTime(30 * 1000);
                mBannerAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (mBannerContainer.get() != null) {
                            mBannerContainer.get().removeAllViews();
                            // removeAllViews runs first, so a second successful render leaves only
                            // the newest banner in the container.
                            mBannerContainer.get().addView(view);
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                    }
                });
                mBannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value) {
                        if (mBannerContainer.get() != null) {
                            mBannerContainer.get().removeAllViews();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                // Rendering is what later calls onRenderSuccess or onRenderFail; the callbacks
                // above are set first so they are in place when it does.
                mBannerAd.render();
            }
        });
    }
}

/*
 * Requests one Pangle express draw-feed video ad, sized in dp from the container's current size,
 * or from the screen width and height when the container has not been laid out yet. On load it
 * takes the first ad and forwards its video events and its show, render-fail and render-success
 * events to the caller. On a successful render it puts the view into the weakly held container.
 * The listener must not be null, since every forward calls it without a check.
 */
package com.app.admanager.control.wm;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.app.admanager.callback.ExpressDrawSimpleListener;
import com.app.admanager.utils.UIUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 功能模块：穿山甲 Draw 模板视频广告, sized to the container (or the screen before layout); the
 * rendered view replaces the container's content.
 */
public class ExpressDrawControllerWM {
    private WeakReference<ViewGroup> container;

    public void loadAndShowExpressAd(Activity activity, String code, ViewGroup adContainer, ExpressDrawSimpleListener listener) {
        container = new WeakReference<>(adContainer);
        // A width of 0 means the container is not laid out yet; otherwise pixels are converted to
        // dp, e.g. 1080 px at density 3.0 gives (int)(360 + 0.5) = 360.
        float width = adContainer.getWidth() == 0 ? UIUtils.getScreenWidthDp(activity) : UIUtils.px2dip(activity, adContainer.getWidth());
        // Height follows the same rule but falls back to the display height in pixels, converted
        // by px2dip; e.g. 2340 px at density 3.0 gives 780.
        float height = UIUtils.px2dip(activity, adContainer.getHeight() == 0 ? activity.getResources().getDisplayMetrics().heightPixels : adContainer.getHeight());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code)
                .setExpressViewAcceptedSize(width, height)
                .setAdCount(1)
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onLoadError(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result returns without telling the listener anything.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        listener.onVideoError(errorCode, extraCode);
                    }

                    @Override
                    public void onVideoAdComplete() {
                        listener.onVideoAdComplete();
                    }
                });
                ad.setCanInterruptVideoPlay(true);
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        listener.onAdShow(view, type);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        listener.onRenderFail(view, msg, code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The container is updated before the listener hears of the render, so the
                        // view is already attached when onRenderSuccess runs.
                        if (container.get() != null) {
                            container.get().removeAllViews();
                            container.get().addView(view);
                        }
                        listener.onRenderSuccess(view, width, height);
                    }

                    @Override
                    public void onAdDismiss() {
                    }
                });
                // Rendering comes after both listeners are set, so its results reach the caller.
                ad.render();
            }
        });
    }
}

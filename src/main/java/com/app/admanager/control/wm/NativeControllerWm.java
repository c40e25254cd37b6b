/*
 * Builds a one-ad Pangle express native request from the public width and height and passes the
 * caller's listener straight to the SDK; rendering, adding the view and storing the ad are left to
 * the caller. bindDislike works only after a load has set the activity, and it empties a container
 * when the user picks a dislike reason. destroy destroys every ad in the list and then clears the
 * list.
 */
package com.app.admanager.control.wm;

import android.app.Activity;
import android.view.ViewGroup;

import com.app.admanager.utils.UIUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能模块：穿山甲原生模板广告. Loads only; the caller renders the ad, adds its view and keeps it in
 * getUselessData so destroy releases it.
 */
public class NativeControllerWm {
    /**
     * Requested size in px; 0 height lets the SDK choose it.
     */
    public int width;
    public int height;
    private WeakReference<Activity> activity;
    /**
     * Only the caller adds ads to this list; the controller itself just empties it in destroy.
     */
    private final List<TTNativeExpressAd> uselessData = new ArrayList<>();

    public void preAndShowNative(Activity act, String code, ViewGroup container, TTAdNative.NativeExpressAdListener listener) {
        activity = new WeakReference<>(act);
        // A width of 0 means screen width; otherwise px are converted to dp, e.g. 720 px at
        // density 2.0 gives 360. A height of 0 stays 0.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width == 0 ? UIUtils.getScreenWidthDp(act) : UIUtils.px2dip(act, width), UIUtils.px2dip(act, height))
                .build();
        TTAdSdk.getAdManager().createAdNative(act).loadNativeExpressAd(adSlot, listener);
    }

    public List<TTNativeExpressAd> getUselessData() {
        return uselessData;
    }

    /**
     * 选择不喜欢的原因后移除广告; customStyle is unused, the SDK's own dislike dialog is shown.
     */
    public void bindDislike(TTNativeExpressAd ad, boolean customStyle, ViewGroup container) {
        // Without a prior load the activity is null, and the ad gets no dislike callback.
        if (activity == null || activity.get() == null) {
            return;
        }
        ad.setDislikeCallback(activity.get(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value) {
                container.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void destroy() {
        for (TTNativeExpressAd ad : uselessData) {
            ad.destroy();
        }
        uselessData.clear();
        activity = null;
    }
}

/*
 * Loads feed ads whose size comes from explicit pixel values or a container view. It converts that
 * size to dp into the inherited fields, then goes through the parent's load and loadAd path
 * unchanged.
 */
package com.app.common_sdk.utils.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.app.admanager.utils.UIUtils;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;

/**
 * AdFeedManager for an ad sized to its container rather than to the screen width.
 */
public class AdFeedManagerTwo extends AdFeedManager {

    public AdFeedManagerTwo(Activity activity, GMNativeAdLoadCallback adLoadCallback) {
        super(activity, adLoadCallback);
    }

    /**
     * @param width  宽(px)，0 时取容器宽度，容器未布局时取屏幕宽度
     * @param height 高(px)，0 时取容器高度，仍为 0 时自适应
     */
    public void loadAdWithCallback(String adUnitId, int count, int style, int width, int height, ViewGroup container) {
        // A container that has not been laid out yet reports 0 for width and height, so explicit
        // values should be passed when loading before layout.
        int w = width > 0 ? width : container.getWidth();
        int h = height > 0 ? height : container.getHeight();
        // The width goes through px2dip when positive and otherwise falls back to the screen width
        // in dp. The height goes through px2dip even when it is 0.
        mWidthDp = w > 0 ? UIUtils.px2dip(mActivity, w) : (int) UIUtils.getScreenWidthDp(mActivity);
        mHeightDp = UIUtils.px2dip(mActivity, h);
        load(adUnitId, count, style);
    }
}

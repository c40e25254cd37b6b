/*
 * Loads one template native ad through the mediation SDK and puts its rendered view into a
 * container supplied by the caller. loadShowAD stores the size request and weak references to the
 * activity and container. If the SDK config is already loaded, it posts loadAD on the container;
 * otherwise it registers a config callback that runs loadAD later. loadAD builds the slot, asks
 * for one ad, forwards render, click and show events to the optional adListener, and on render
 * success replaces the container's children with the express view. A dislike choice or a load
 * failure empties the container, and onDestroy unregisters the callback and destroys the SDK
 * objects.
 */
package com.app.admanager.control;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.admanager.utils.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 功能模块：模板信息流广告控制器
 */
public class ExpressADController {
    /**
     * Weak references, so the controller does not keep the container or activity alive; every use
     * checks get() again.
     */
    private WeakReference<ViewGroup> viewGroup;
    /**
     * Recreated on each loadAD call; only the latest instance is destroyed by onDestroy.
     */
    private GMUnifiedNativeAd unifiedNativeAd;
    private WeakReference<Activity> activity;
    private String codeId;
    /**
     * First ad of the latest successful load; the render listener and dislike callback are bound
     * to it.
     */
    private GMNativeAd nativeAd;
    /**
     * Optional; it is read when each callback fires, so it can be set after loading starts.
     */
    private GMNativeExpressAdListener adListener;
    /**
     * Requested size from loadShowAD: 0 means default and -1 means unspecified. loadAD resolves
     * both.
     */
    private int width;
    /**
     * Unlike width, 0 and -1 both become 0 in the slot and no default is derived.
     */
    private int height;


    /**
     * A size of 0, 0 means the width is derived from the container or screen and the height is
     * sent as 0.
     */
    public void loadShowAD(String code, Activity activity, ViewGroup adView) {
        loadShowAD(code, activity, adView, 0, 0);
    }


    /**
     * width、height 为 0 时使用默认尺寸，为 -1 时不指定
     * */
    public void loadShowAD(String code, Activity activity, ViewGroup adView, int width, int height) {
        this.width = width;
        this.height = height;
        this.activity = new WeakReference<>(activity);
        codeId = code;
        this.viewGroup = new WeakReference<>(adView);
        // Any exception from the SDK calls here is only printed, so the caller gets no error
        // signal.
        try {
            if (GMMediationAdSdk.configLoadSuccess()) {
                // Posting on the container runs loadAD on its message queue after pending work,
                // when getWidth may already be nonzero.
                adView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadAD();
                    }
                });
            } else {
                Log.e("ddd", "loadShowAD --" + code);
                // configLoad later triggers loadAD; the callback stays registered until onDestroy.
                GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void loadAD() {
        // activity is null after onDestroy, so a load that was posted earlier stops here.
        if (activity == null) {
            return;
        }
        if (activity.get() == null) {
            return;
        }
        if (viewGroup.get() == null) {
            return;
        }

        // 未指定宽度时使用的默认宽度：竖屏取容器宽度或屏幕宽度，横屏取容器高度或 340
        int width;
        // For example, in portrait with a container width of 0 on a 1080 px screen, width is 1080;
        // in landscape with a container height of 600, width is 600, or 340 if that height is 0.
        if (activity.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = viewGroup.get().getWidth() == 0 ? activity.get().getResources().getDisplayMetrics().widthPixels : viewGroup.get().getWidth();
        } else {
            width = viewGroup.get().getHeight() == 0 ? 340 : viewGroup.get().getHeight();
        }
        // The code id is trimmed before use, so surrounding whitespace in the caller's string is
        // ignored.
        unifiedNativeAd = new GMUnifiedNativeAd(activity.get(), codeId.trim());

        Log.e("ddd", "codeId --" + codeId.trim());
        //设置广点通广告LOGO布局
        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(
                com.bytedance.msdk.adapter.util.UIUtils.dp2px(activity.get(), 40),
                com.bytedance.msdk.adapter.util.UIUtils.dp2px(activity.get(), 13),
                Gravity.END | Gravity.BOTTOM);
        // Places one network's ad logo at 40 by 13 dp in the bottom-end corner of the ad.
        GMAdSlotGDTOption.Builder gdtOptionBuilder = GMAdOptionUtil.getGMAdSlotGDTOption()
                .setNativeAdLogoParams(logoLayoutParams);

        AdmobNativeAdOptions admobNativeAdOptions = new AdmobNativeAdOptions();
        admobNativeAdOptions.setAdChoicesPlacement(1)
                .setRequestMultipleImages(true)
                .setReturnUrlsForImageAssets(true);
        GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(gdtOptionBuilder.build())
                .setAdmobNativeAdOptions(admobNativeAdOptions)
                .setAdStyleType(1) //模板广告样式
                .setImageAdSize(UIUtils.px2dip(activity.get(), this.width == -1 ? 0 : this.width == 0 ? width : this.width), this.height == -1 || this.height == 0 ? 0 : this.height)
                .setAdCount(1)
                .build();

        unifiedNativeAd.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // A null or empty result returns without touching the container or notifying
                // adListener.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                Log.e("ddd", "onAdLoaded --" + ads.isEmpty());

                // The returned eCPM is not used.
                unifiedNativeAd.getMultiBiddingEcpm();

                // The slot asks for one ad, so only the first ad is taken.
                nativeAd = ads.get(0);
                nativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
                    @Override
                    public void onRenderSuccess(float width, float height) {
                        Log.e("ddd", "onRenderSuccess --" + width);
                        if (adListener != null) {
                            adListener.onRenderSuccess(width, height);
                        }
                        if (viewGroup.get() == null) {
                            return;
                        }
                        View adView = nativeAd.getExpressView();
                        if (adView != null) {
                            // Clearing first leaves the ad as the container's only child; if
                            // getExpressView returns null, the old content stays.
                            viewGroup.get().removeAllViews();
                            viewGroup.get().addView(adView);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        Log.e("ddd", "onRenderFail --" + s);
                        if (adListener != null) {
                            adListener.onRenderFail(view, s, i);
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (adListener != null) {
                            adListener.onAdClick();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                    }
                });
                // Bound before render so that a dislike choice can clear the container once the ad
                // is shown.
                if (viewGroup.get() != null){
                    bindDislike(nativeAd, viewGroup.get());
                }
                nativeAd.render(); // 调用render开始渲染广告
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // On failure the container is emptied, but adListener is not told.
                Log.e("ddd", "onRenderSuccess --" + adError.code + adError.message);
                if (viewGroup.get() == null) {
                    return;
                }
                viewGroup.get().removeAllViews();
            }
        });

    }

    /**
     * Captures the container itself rather than the weak reference, so the callback holds it while
     * the ad lives. Only onSelected acts, by emptying the container.
     */
    private void bindDislike(GMNativeAd ad, ViewGroup viewGroup) {
        if(activity == null || activity.get() == null) {
            return;
        }
        ad.setDislikeCallback(activity.get(), new GMDislikeCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int i, String s) {
                if(viewGroup != null) {
                    viewGroup.removeAllViews();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }


    /**
     * Receives render, click and show events; may be null, in which case events are only logged or
     * dropped.
     */
    public void setAdListener(GMNativeExpressAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * If the container is gone, loadAD is still called directly, but it returns at its container
     * check without loading.
     */
    private final GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            if (viewGroup.get() != null) {
                viewGroup.get().post(new Runnable() {
                    @Override
                    public void run() {
                        loadAD();
                    }
                });
            } else {
                loadAD();
            }
        }
    };


    /**
     * After this call, a pending posted loadAD stops because activity is null; viewGroup and
     * unifiedNativeAd are kept as references.
     */
    public void onDestroy() {
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);

        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;
        activity = null;
    }

}

/*
 * Turns an AdvertBean into a displayed advert. The public loadAd reads the bean's type: it shows
 * the bean's own image with a click-through to WebActivity (type 1), shows a default banner
 * (9001), or passes the trimmed code and a display mode (mEndScreenAd) to loadCSJAd (type 2),
 * loadGDTAd (type 3) or the private loadAd (type 4). Each of these creates the matching controller
 * from ADManager by name. Video-style formats post play or stop VideoDetailStatusBean events on
 * RxBus that carry the caller's index and page type. Controllers kept in fields are reused or
 * replaced across calls, and onDestroy releases and nulls them, so the hosting page must call it
 * when it ends.
 */
package com.app.common_sdk.utils.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.admanager.bean.BindDownload;
import com.app.admanager.callback.ExpressDrawSimpleListener;
import com.app.admanager.callback.FullScreenSimpleListener;
import com.app.admanager.callback.RewardStatusListener;
import com.app.admanager.control.ExpressADController;
import com.app.admanager.control.FullScreenVideoAdController;
import com.app.admanager.control.InterstitialADController;
import com.app.admanager.control.RewardVideoController;
import com.app.admanager.control.gdt.Interstitial2Controller;
import com.app.admanager.control.gdt.NativeController;
import com.app.admanager.control.manager.ADManager;
import com.app.admanager.control.wm.BannerControllerWM;
import com.app.admanager.control.wm.ExpressDrawControllerWM;
import com.app.admanager.control.wm.FullScreenControllerWM;
import com.app.admanager.control.wm.InteractControllerWM;
import com.app.admanager.control.wm.NativeControllerWm;
import com.app.admanager.control.wm.RewardControllerWM;
import com.app.admanager.utils.ILog;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.rxbus.VideoDetailStatusBean;
import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.common_sdk.utils.RxBus;
import com.app.common_sdk.utils.UMStatisticsUtil;
import com.app.common_sdk.web.WebActivity;
import com.app.nanguatv.common_sdk.R;
import com.blankj.utilcode.util.ConvertUtils;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class AdUtil {
    private static final String TAG = "AdUtil";
    /**
     * 原生模版广告
     */
    NativeControllerWm nativeWm;
    /**
     * 全屏视频广告
     */
    private FullScreenControllerWM fullScreenWM;
    /**
     * 拿来做预加载视频广告
     */
    private RewardVideoController rewardVideoController;
    /**
     * Holds the latest ExpressAD controller created by the private loadAd for modes 3 and 11, so
     * that onDestroy can release it.
     */
    private ExpressADController expressADController;
    /**
     * Held weakly so that an AdUtil living longer than its page does not keep the Activity alive.
     * Every use goes through get(), which returns null once the Activity has been collected.
     */
    final WeakReference<Activity> activity;
    /**
     * Full-screen controller from the private loadAd modes 7, 8 and 9. Each such call overwrites
     * it, and onDestroy releases the one stored last.
     */
    private FullScreenVideoAdController controller;
    /**
     * Interstitial controller from the private loadAd modes 6 and 10, kept so that onDestroy can
     * release it.
     */
    private InterstitialADController interstitialADController;

    /**
     * Unlike the other controllers, fullScreenWM is created up front. loadCSJAd modes 7, 8 and 9
     * use it without a null check, and mode 9 needs the same instance to keep a preloaded ad
     * between calls.
     */
    public AdUtil(Activity activity) {
        fullScreenWM = (FullScreenControllerWM) ADManager.create("FullScreenVideoAdWM");
        this.activity = new WeakReference<>(activity);
    }

    /**
     * Shorthand with no page type and index -1. The page type and the index only travel into click
     * statistics and play/stop events.
     */
    public void loadAd(AdvertBean bean, final ViewGroup viewGroup, int mEndScreenAd) {
        loadAd(bean, viewGroup, mEndScreenAd, null);
    }

    public void loadAd(AdvertBean bean, final ViewGroup viewGroup, int mEndScreenAd, String umPageType) {
        loadAd(bean, viewGroup, mEndScreenAd, umPageType, -1);
    }

    /**
     * Dispatches on bean.getType(). For example, a bean of type 2 with code " x1 " and
     * mEndScreenAd 3 ends in loadCSJAd(3, viewGroup, "x1", umPageType, index). Any type other than
     * 1, 2, 3, 4 or 9001 shows nothing and leaves the container as it was.
     */
    public void loadAd(AdvertBean bean, final ViewGroup viewGroup, int mEndScreenAd, String umPageType, int index) {
        if (bean == null) {
            return;
        }

        // Handled before the Activity check, so the default image still appears after the Activity
        // has been collected. loadErrorBanner needs only the container's own context.
        if (9001 == bean.getType()) {
            loadErrorBanner(viewGroup, R.mipmap.icon_default_bg);
            return;
        }
        if (activity.get() == null) {
            return;
        }

        int type = bean.getType();
        Log.e("ddd", "adUtil ==== " + type);
        Log.e("ddd", "adUtil --=====" + bean.getCode());
        // Type 1 is an image ad whose picture and link come from the bean itself. A null data
        // object leaves the container untouched.
        if (type == 1) {
            AdvertBean.DataBean dataBean = bean.getData();
            if (dataBean == null) {
                return;
            }
            // Clears earlier children so that repeated loads into the same container do not stack
            // images.
            viewGroup.removeAllViews();
            ImageView imageView = new ImageView(viewGroup.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            viewGroup.addView(imageView);
            // The image loads asynchronously through the configured ImageLoader strategy. FIT_XY
            // stretches it to fill the container, whatever its aspect ratio.
            ImageLoader.getInstance().getImageLoaderStrategy().loadImage(viewGroup.getContext(), dataBean.getImg(), imageView);
            // A tap opens WebActivity with the bean's url under the "url" extra. The intent is
            // started from the container's context, not from the weakly held Activity.
            imageView.setOnClickListener(v -> {
                Intent intent = new Intent(viewGroup.getContext(), WebActivity.class);
                intent.putExtra("url", dataBean.getUrl());
                viewGroup.getContext().startActivity(intent);
            });


        } else if (type == 2) {
            // For types 2 to 4 the code is trimmed before use, so the bean must carry a non-null
            // code.
            loadCSJAd(mEndScreenAd, viewGroup, bean.getCode().trim(), umPageType, index);
        } else if (type == 3) {
            loadGDTAd(mEndScreenAd, viewGroup, bean.getCode().trim(), umPageType, index);
        } else if (type == 4) {
            // 请求合作方广告
            loadAd(mEndScreenAd,viewGroup, bean.getCode().trim(), umPageType,index);
        }
    }

    public void loadCSJAd(int mEndScreenAd, final ViewGroup viewGroup, String code, String UMPageType) {
        loadCSJAd(mEndScreenAd, viewGroup, code, UMPageType, -1);
    }

    /**
     * mEndScreenAd picks the format: 2 banner, 3 and 10 native express inside the container, 4
     * reward video, 5 draw express, 6 interstitial, 7 and 8 full-screen shown once loaded, 9
     * full-screen shown from cache. Any other value does nothing. This method does not check the
     * Activity itself; the public loadAd does that before calling it.
     */
    public void loadCSJAd(int mEndScreenAd, final ViewGroup viewGroup, String code, String UMPageType, int index) {
        if (mEndScreenAd == 2) {
            // A new banner controller is made on each call and is not stored in a field, so
            // onDestroy does not reach it.
            BannerControllerWM bannerControllerWM = (BannerControllerWM) ADManager.create("BannerWM");
            bannerControllerWM.loadBanner(activity.get(), code, viewGroup);
        } else if (mEndScreenAd == 3) {
            //原生模版广告
            // One controller holds the ads of every native slot, so onDestroy releases them all.
            if (nativeWm == null) nativeWm = (NativeControllerWm) ADManager.create("NativeExpressADWM");
            Log.e("ddd", "AdUtil 信息流");
            // Posted so that width and height are read after the container has been laid out;
            // before layout both are 0. A page destroyed before then loads nothing.
            viewGroup.post(() -> {
                // onDestroy sets nativeWm to null, so a post still queued when the page is
                // destroyed returns here without loading.
                if (nativeWm == null) return;
                nativeWm.width = viewGroup.getWidth();
                nativeWm.height = viewGroup.getHeight();
                // An error means no ad came back; the container then gets the default image from
                // loadErrorBanner instead.
                nativeWm.preAndShowNative(activity.get(), code, viewGroup, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        //下面逻辑代表此广告位请求无广告返回
                        Log.e("ddd", "AdUtil loadCSJAd" + s);
                        loadErrorBanner(viewGroup, R.mipmap.icon_default_bg);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // An empty or null result leaves the container unchanged.
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        // Only the first ad is used. Its listener is bound before render(), so
                        // that onRenderSuccess in bindAdListener can place the rendered view into
                        // the container.
                        TTNativeExpressAd ttNativeExpressAd = list.get(0);
                        bindAdListener(nativeWm, ttNativeExpressAd, viewGroup, UMPageType);
                        ttNativeExpressAd.render();
                        // The ad is added to the controller's list so that nativeWm.destroy() in
                        // onDestroy can release it together with every other native ad.
                        nativeWm.getUselessData().add(ttNativeExpressAd);
                    }
                });
            });
        } else if (mEndScreenAd == 4) {
            // A one-element array lets the listener's callbacks share the loaded ad across methods
            // while the captured local stays effectively final.
            TTRewardVideoAd[] mTTRewardVideoAd = {null};
            viewGroup.post(() -> {
                // A new reward controller is made inside the post on each call and is not kept in
                // a field, so onDestroy does not release it.
                RewardControllerWM rewardWM = (RewardControllerWM) ADManager.create("RewardVideoADWM");
                rewardWM.isExpress = true;
                rewardWM.defPreRewardVideo(activity.get(), code, 2, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        // When loading fails, a play event is posted so that subscribers see the
                        // same event as when the ad closes.
                        sendPlayVideoEvent(index, UMPageType);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        mTTRewardVideoAd[0] = ttRewardVideoAd;
                        // Showing posts stop; closing or a video error posts play. Every other
                        // interaction callback is left empty.
                        mTTRewardVideoAd[0].setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                sendStopVideoEvent(index, UMPageType);
                            }

                            @Override
                            public void onAdVideoBarClick() {

                            }

                            @Override
                            public void onAdClose() {
                                sendPlayVideoEvent(index, UMPageType);
                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onVideoError() {
                                sendPlayVideoEvent(index, UMPageType);
                            }

                            @Override
                            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                            }

                            @Override
                            public void onRewardArrived(boolean b, int i, Bundle bundle) {

                            }

                            @Override
                            public void onSkippedVideo() {

                            }

                        });
                        mTTRewardVideoAd[0].setDownloadListener(new BindDownload());
                    }

                    @Override
                    public void onRewardVideoCached() {
                        // Shows the ad that onRewardVideoAdLoad stored. This relies on the load
                        // callback arriving before the cached callback, since the array holds null
                        // until then.
                        mTTRewardVideoAd[0].showRewardVideoAd(activity.get());
                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

                    }
                });
            });
        } else if (mEndScreenAd == 5) {
            // Mode 5 only logs its callbacks through ILog with TAG. It posts no play or stop
            // events and reports no statistics.
            ExpressDrawControllerWM expressdraw = (ExpressDrawControllerWM) ADManager.create("ExpressdrawWM");
            expressdraw.loadAndShowExpressAd(activity.get(), code, viewGroup, new ExpressDrawSimpleListener() {
                @Override
                public void onLoadError(int code, String message) {
                    ILog.d(TAG, "onLoadError: " + code + ":" + message);
                }

                @Override
                public void onVideoError(int code, int extraCode) {
                    ILog.d(TAG, "onVideoError: " + code + ":" + extraCode);
                }

                @Override
                public void onVideoAdComplete() {
                    ILog.d(TAG, "onVideoAdComplete: ");
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    ILog.d(TAG, "onRenderFail: ");
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    ILog.d(TAG, "onRenderSuccess: ");
                }

                @Override
                public void onAdShow(View view, int type) {
                    ILog.d(TAG, "onAdShow: ");
                }
            });
        } else if (mEndScreenAd == 6) {
            InteractControllerWM interactControllerWM = (InteractControllerWM) ADManager.create("UnifiedInterstitialADWM");
            // A fixed size of 300 by 100 is set on the controller before loading starts.
            interactControllerWM.height = 100.0f;
            interactControllerWM.width = 300.0f;
            interactControllerWM.loadExpressAd(activity.get(), code);
        } else if (mEndScreenAd == 7 || mEndScreenAd == 8) {
            // isExpress is set on the shared controller before each call. Mode 7 passes 1 and mode
            // 8 passes 2 as the third argument.
            fullScreenWM.isExpress = true;
            fullScreenWM.preAndShowFullScreenAd(activity.get(), code, mEndScreenAd == 7 ? 1 : 2, new FullScreenSimpleListener<TTFullScreenVideoAd, String>(){
                @Override
                public void onAdLoad(TTFullScreenVideoAd ad) {
                    // Stop is posted when the ad has loaded, not when it is shown. An error or a
                    // close posts play.
                    sendStopVideoEvent(index, UMPageType);
                }

                @Override
                public void onAdError(String s) {
                    sendPlayVideoEvent(index, UMPageType);
                }

                @Override
                public void onAdClose() {
                    sendPlayVideoEvent(index, UMPageType);
                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onVideoComplete() {

                }
            });
        } else if (mEndScreenAd == 9) {
            fullScreenWM.isExpress = true;
            // The first mode 9 call only preloads, with a null listener, and shows nothing. A
            // later mode 9 call finds the cached ad on the same fullScreenWM and shows it. No
            // events are posted on either path.
            if (fullScreenWM.isLoaded()) {
                fullScreenWM.showAd();
            } else {
                fullScreenWM.preFullScreenAd(activity.get(), code, 1, null);
            }
        } else if (mEndScreenAd == 10){
            // Same flow as mode 3, except that a failed request hides the container (GONE) instead
            // of showing the default image.
            if (nativeWm == null) nativeWm = (NativeControllerWm) ADManager.create("NativeExpressADWM");
            viewGroup.post(() -> {
                if (nativeWm == null) return;
                nativeWm.width = viewGroup.getWidth();
                nativeWm.height = viewGroup.getHeight();
                nativeWm.preAndShowNative(activity.get(), code, viewGroup, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        //下面逻辑代表此广告位请求无广告返回
                        Log.e("ddd", "AdUtil loadCSJAd" + s);
                        viewGroup.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        TTNativeExpressAd ttNativeExpressAd = list.get(0);
                        bindAdListener(nativeWm, ttNativeExpressAd, viewGroup, UMPageType);
                        ttNativeExpressAd.render();
                        nativeWm.getUselessData().add(ttNativeExpressAd);
                    }
                });
            });
        }
    }

    /**
     * Returns early once the Activity is gone. Handles modes 3, 4, 7 and 8 only; any other mode
     * does nothing.
     */
    public void loadGDTAd(int mEndScreenAd, final ViewGroup viewGroup, String code, String UMPageType, int index) {
        if (activity.get() == null) {
            return;
        }
        if (mEndScreenAd == 3) {
            //原生模版广告
            NativeController nativeWm = (NativeController) ADManager.create("NativeExpressADGDT");
            // The controller here is a local variable, separate from the nativeWm field, and is
            // not stored. The only callback with work is the click, which reports statistics.
            nativeWm.loadAndShowNativeAd(activity.get(), viewGroup, code, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    // The Activity is read again at click time, because the click can arrive after
                    // the Activity has been collected.
                    if (AdUtil.this.activity.get() != null) {
                        UMStatisticsUtil.banner(AdUtil.this.activity.get(), UMPageType);
                    }
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                }
            });
        } else if (mEndScreenAd == 4) {
            viewGroup.post(() -> {
                // The reward controller type is the class from the gdt package, not the
                // RewardVideoController of the field. It is created inside the post and is not
                // kept.
                com.app.admanager.control.gdt.RewardVideoController controller = (com.app.admanager.control.gdt.RewardVideoController) ADManager.create("RewardVideoADGDT");
                controller.preAndShow(activity.get(), code, true, new RewardStatusListener() {
                    @Override
                    public void onADLoad() {

                    }

                    @Override
                    public void onAdShowed() {

                    }

                    @Override
                    public void onError(AdError adError) {
                        // A load error or a close posts play and showing posts stop. The other
                        // callbacks are left empty.
                        sendPlayVideoEvent(index, UMPageType);
                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onADShow() {
                        sendStopVideoEvent(index, UMPageType);
                    }

                    @Override
                    public void onADExpose() {

                    }

                    @Override
                    public void onReward(Map<String, Object> map) {

                    }

                    @Override
                    public void onADClick() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onADClose() {
                        sendPlayVideoEvent(index, UMPageType);
                    }

                    @Override
                    public void onAdInvalid() {

                    }

                    @Override
                    public void onAdExpired() {

                    }
                });
            });
        }
        else if (mEndScreenAd == 7 || mEndScreenAd == 8) {
            // A local controller that is not stored in a field, so onDestroy does not release it.
            Interstitial2Controller interstitial = (Interstitial2Controller) ADManager.create("UnifiedInterstitialADGDT");
            // Stop is posted once the ad is received and when it renders; no ad, close and a
            // failed render post play.
            interstitial.prepareFullScreenAD(activity.get(), code, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    sendStopVideoEvent(index, UMPageType);
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    sendPlayVideoEvent(index, UMPageType);
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    sendPlayVideoEvent(index, UMPageType);
                }

                @Override
                public void onRenderSuccess() {
                    sendStopVideoEvent(index, UMPageType);
                }

                @Override
                public void onRenderFail() {
                    sendPlayVideoEvent(index, UMPageType);
                }
            });
        }
    }

    /**
     * Handles type 4 beans. Modes 3 and 11 show an express ad in the container, 4 is a reward
     * video, 7 and 8 a full-screen video with events, 9 a cache-only full-screen load, 6 and 10 an
     * interstitial. Any other mode does nothing.
     */
    private void loadAd(int mEndScreenAd,final ViewGroup viewGroup, String code, String UMPageType, int index) {
        if (activity.get() == null) {
            return;
        }
        if (mEndScreenAd == 3) {
            (expressADController = (ExpressADController) ADManager.create("ExpressAD")).loadShowAD(code, activity.get(), viewGroup);
        } else if (mEndScreenAd == 4) {
            viewGroup.post(() -> {
                // Any earlier reward controller is destroyed before it is replaced, so the field
                // holds one live controller at a time. Replacing it inside the post keeps this
                // step on the main thread.
                if (rewardVideoController != null) {
                    rewardVideoController.onDestroy();
                }
                rewardVideoController = (RewardVideoController) ADManager.create("RewardVideoAD");
                rewardVideoController.preAndShow(activity.get(), code, new TTRewardedAdListener() {

                    @Override
                    public void onRewardedAdShow() {
                        // Showing posts stop. A show failure, a close, a video error and a skip
                        // all post play; unlike the other reward paths, a skip also posts play
                        // here.
                        sendStopVideoEvent(index, UMPageType);
                    }

                    @Override
                    public void onRewardClick() {

                    }

                    @Override
                    public void onRewardedAdShowFail(com.bytedance.msdk.api.AdError adError) {
                        sendPlayVideoEvent(index, UMPageType);
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        sendPlayVideoEvent(index, UMPageType);
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onRewardVerify(RewardItem rewardItem) {

                    }

                    @Override
                    public void onVideoError() {
                        sendPlayVideoEvent(index, UMPageType);
                    }

                    @Override
                    public void onSkippedVideo() {
                        sendPlayVideoEvent(index, UMPageType);
                    }
                });
            });
        } else if (mEndScreenAd == 7 || mEndScreenAd == 8) {
            // The new controller replaces the field's value so that onDestroy releases the latest
            // one. Modes 7 and 8 share the same call here; the mode is not passed on.
            controller = (FullScreenVideoAdController) ADManager.create("FullScreenVideoAdController");
            controller.loadAD(activity.get(), code, new TTFullVideoAdListener() {
                @Override
                public void onFullVideoAdShow() {
                    sendStopVideoEvent(index, UMPageType);
                }

                @Override
                public void onFullVideoAdShowFail(com.bytedance.msdk.api.AdError adError) {
                    sendPlayVideoEvent(index, UMPageType);
                }

                @Override
                public void onFullVideoAdClick() {

                }

                @Override
                public void onFullVideoAdClosed() {
                    sendPlayVideoEvent(index, UMPageType);
                }

                @Override
                public void onRewardVerify(RewardItem rewardItem) {

                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onVideoError() {
                    sendPlayVideoEvent(index, UMPageType);
                }
            });
        } else if (mEndScreenAd == 9) {
            controller = (FullScreenVideoAdController) ADManager.create("FullScreenVideoAdController");
            // Only loads into the cache, with no listener, so no events are posted. Showing is
            // left to the controller.
            controller.loadCacheAD(activity.get(), code);
        } else if (mEndScreenAd == 10 || mEndScreenAd == 6) {
            // Modes 6 and 10 both show an interstitial, and neither uses the container.
            interstitialADController = (InterstitialADController) ADManager.create("InterstitialADController");
            interstitialADController.showInterstitialAD(activity.get(), code);
        }else if (mEndScreenAd == 11){
            (expressADController = (ExpressADController) ADManager.create("ExpressAD")).loadShowAD(code, activity.get(), viewGroup);
        }
    }

    /**
     * Binds interaction handling to one native ad before it renders. The container is wrapped in a
     * WeakReference so that the listener held by the ad does not keep the view alive. A click
     * reports statistics, and a successful render replaces the container's children with the ad
     * view. Dislike handling is bound through nativeWm with false. A BindDownload listener is
     * added only when the interaction type equals 4.
     */
    final void bindAdListener(NativeControllerWm nativeWm, TTNativeExpressAd ttNativeExpressAd, ViewGroup viewGroup, String UMPageType) {
        final WeakReference<ViewGroup> content = new WeakReference<>(viewGroup);
        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (content.get() != null) {
                    // The click is reported with the container's context and the page type, and
                    // only while the container still exists.
                    UMStatisticsUtil.banner(content.get().getContext(), UMPageType);
                }
            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (content.get() != null) {
                    // Clearing first removes any placeholder or earlier ad, so the container holds
                    // only this ad view.
                    content.get().removeAllViews();
                    content.get().addView(view);
                }
            }

            @Override
            public void onAdDismiss() {
            }
        });
        //dislike设置
        nativeWm.bindDislike(ttNativeExpressAd, false, viewGroup);
        // 仅下载类广告需要下载监听
        if (ttNativeExpressAd.getInteractionType() != 4) {
            return;
        }
        //在渲染前设置回调方法
        ttNativeExpressAd.setDownloadListener(new BindDownload());
    }

    /**
     * Replaces the container's content with a static image that matches the parent's width and is
     * a fixed 200dp tall, cropped to fit. For example, at a density of 3, ConvertUtils.dp2px(200)
     * gives 600 px. requestLayout makes the container measure again for the new child.
     */
    public static void loadErrorBanner(final ViewGroup viewGroup, int iconDefaultBg) {
        viewGroup.removeAllViews();
        ImageView imageView = new ImageView(viewGroup.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ConvertUtils.dp2px(200));
        imageView.setLayoutParams(params);
        imageView.setImageResource(iconDefaultBg);
        viewGroup.addView(imageView);
        viewGroup.requestLayout();
    }

    /**
     * Posts a VideoDetailStatusBean with true, the caller's index and the page type. The index is
     * -1 when the caller used an overload without one.
     */
    final void sendPlayVideoEvent(int index, String UMPageType) {
        RxBus.get().post(new VideoDetailStatusBean(true, index, UMPageType));
    }

    /**
     * Posts the same bean with false. The stop and play posts are the only link between ad
     * callbacks and the rest of the page.
     */
    final void sendStopVideoEvent(int index, String UMPageType) {
        RxBus.get().post(new VideoDetailStatusBean(false, index, UMPageType));
    }

    /**
     * Each controller held in a field is released and then set to null, so a second call does
     * nothing. Nulling nativeWm also makes posted native callbacks return early.
     */
    public void onDestroy() {
        if (nativeWm != null) {
            nativeWm.destroy();
            nativeWm = null;
        }
        if (fullScreenWM != null) {
            fullScreenWM.release();
            fullScreenWM = null;
        }
        if (rewardVideoController != null) {
            rewardVideoController.onDestroy();
            rewardVideoController = null;
        }
        if (expressADController != null) {
            expressADController.onDestroy();
            expressADController = null;
        }
        if (controller != null) {
            controller.onDestroy();
            controller = null;
        }
        if (interstitialADController != null) {
            interstitialADController.onDestroy();
            interstitialADController = null;
        }
    }
}

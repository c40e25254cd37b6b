// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the ad loader and its listeners
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {
    void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout);
    void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener);
    void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener);
    void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener);
    void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener);
    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);
    void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener);

    interface ErrorListener {
        void onError(int code, String message);
    }

    interface SplashAdListener extends ErrorListener {
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    interface DrawFeedAdListener extends ErrorListener {
        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }
}

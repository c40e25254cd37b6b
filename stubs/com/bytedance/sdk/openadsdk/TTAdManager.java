// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): hands out ad loaders; each answers every load with no ad
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    /** The error every load in this stand-in reports: nothing to fill the slot with. */
    public static final int NO_AD = 20001;
    public static final String NO_AD_MSG = "no ad: the stand-in SDK serves none";

    public TTAdNative createAdNative(Context context) {
        return new NoFillAdNative();
    }

    private static void noAd(TTAdNative.ErrorListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    private static class NoFillAdNative implements TTAdNative {
        /**
         * The slot and the splash timeout are never read, and onTimeout is never called; the real
         * loader requests ads for the slot's code id.
         */
        @Override public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) { noAd(listener); }
        @Override public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) { noAd(listener); }
        @Override public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) { noAd(listener); }
        @Override public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) { noAd(listener); }
        @Override public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) { noAd(listener); }
        @Override public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) { noAd(listener); }
        @Override public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) { noAd(listener); }
    }
}

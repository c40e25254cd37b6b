// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): an interstitial (v1); every load answers no ad
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * Loads always fail with NO_AD here, unlike GroMore's; showAd just reports failure to any set
 * listener.
 */
public class TTInterstitialAd {
    private TTInterstitialAdListener listener;
    private boolean ready;

    public TTInterstitialAd(Activity activity, String adUnitId) {
    }

    public void loadAd(AdSlot adSlot, TTInterstitialAdLoadCallback callback) {
        ready = false;
        GMMediationAdSdk.answer(() -> callback.onInterstitialLoadFail(new AdError(GMMediationAdSdk.NO_AD, GMMediationAdSdk.NO_AD_MSG)));
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!ready && listener != null) {
            listener.onInterstitialShowFail(new AdError(GMMediationAdSdk.NO_AD, GMMediationAdSdk.NO_AD_MSG));
        }
    }

    public void destroy() {
        listener = null;
    }
}

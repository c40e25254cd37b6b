// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): an interstitial; every load answers no ad
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

/**
 * Loads always fail with NO_AD here, unlike GroMore's; showAd just reports failure to any set
 * listener.
 */
public class GMInterstitialAd extends GMBaseAd {
    private GMInterstitialAdListener listener;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotInterstitial adSlot, GMInterstitialAdLoadCallback callback) {
        noFill(callback::onInterstitialLoadFail);
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!ready && listener != null) {
            listener.onInterstitialShowFail(new AdError(GMMediationAdSdk.NO_AD, GMMediationAdSdk.NO_AD_MSG));
        }
    }
}

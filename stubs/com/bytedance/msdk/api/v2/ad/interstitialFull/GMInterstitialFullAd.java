// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a full-screen interstitial; every load answers no ad
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/**
 * Loads always fail with NO_AD here, unlike GroMore's; showAd just reports failure to any set
 * listener.
 */
public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        noFill(callback::onInterstitialFullLoadFail);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!ready && listener != null) {
            listener.onInterstitialFullShowFail(new AdError(GMMediationAdSdk.NO_AD, GMMediationAdSdk.NO_AD_MSG));
        }
    }
}

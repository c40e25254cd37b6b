// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a reward video (v1); every load answers no ad
package com.bytedance.msdk.api.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * Loads always fail with NO_AD here, unlike GroMore's; showRewardAd only reports failure naming
 * adUnitId.
 */
public class TTRewardAd {
    private final String adUnitId;
    private boolean ready;

    public TTRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadRewardAd(AdSlot adSlot, TTRewardedAdLoadCallback callback) {
        ready = false;
        GMMediationAdSdk.answer(() -> callback.onRewardVideoLoadFail(new AdError(GMMediationAdSdk.NO_AD, GMMediationAdSdk.NO_AD_MSG)));
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        if (!ready) {
            listener.onRewardedAdShowFail(new AdError(GMMediationAdSdk.NO_AD, "no ad loaded for " + adUnitId));
        }
    }

    public void destroy() {
        ready = false;
    }
}

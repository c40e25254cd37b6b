// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a full-screen video (v1); every load answers no ad
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * Loads always fail with NO_AD here, unlike GroMore's, so showFullAd only reports show failures.
 */
public class TTFullVideoAd {
    private boolean ready;

    public TTFullVideoAd(Activity activity, String adUnitId) {
    }

    public void loadFullAd(AdSlot adSlot, TTFullVideoAdLoadCallback callback) {
        ready = false;
        GMMediationAdSdk.answer(() -> callback.onFullVideoLoadFail(new AdError(GMMediationAdSdk.NO_AD, GMMediationAdSdk.NO_AD_MSG)));
    }

    public boolean isReady() {
        return ready;
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        if (!ready) {
            listener.onFullVideoAdShowFail(new AdError(GMMediationAdSdk.NO_AD, GMMediationAdSdk.NO_AD_MSG));
        }
    }

    public void destroy() {
        ready = false;
    }
}

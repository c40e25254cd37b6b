// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a reward video; every load answers no ad
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * Loads always fail with NO_AD, unlike GroMore's; showRewardAd reports failure to any set
 * listener; playAgainListener never fires.
 */
public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener listener;
    private GMRewardedAdListener playAgainListener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        noFill(callback::onRewardVideoLoadFail);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
        this.playAgainListener = listener;
    }

    public void showRewardAd(Activity activity) {
        if (!ready && listener != null) {
            listener.onRewardedAdShowFail(new AdError(GMMediationAdSdk.NO_AD, GMMediationAdSdk.NO_AD_MSG));
        }
    }
}

// Stand-in for the GDT ad SDK (com.qq.e): an interstitial; every load answers no ad
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.managers.GDTAdSdk;

public class UnifiedInterstitialAD {
    private UnifiedInterstitialADListener listener;
    private boolean received;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    /**
     * Every load here ends in onNoAD on the main thread, unlike the GDT SDK, which requests an ad.
     */
    public void loadFullScreenAD() {
        received = false;
        GDTAdSdk.noAd(error -> {
            if (listener != null) listener.onNoAD(error);
        });
    }

    /** Shows only a received ad; none is ever received here. */
    public void showFullScreenAD(Activity activity) {
        if (received && listener != null) {
            listener.onADOpened();
        }
    }

    public void destroy() {
        listener = null;
    }
}

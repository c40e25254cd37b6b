// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a splash ad; every load answers no ad
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd extends GMBaseAd {
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Slot, fallback and timeout are ignored and onAdLoadTimeout never fires; the real SDK
     * requests an ad and can time out.
     */
    public void loadAd(GMAdSlotSplash adSlot, GMNetworkRequestInfo fallback, GMSplashAdLoadCallback callback) {
        noFill(callback::onSplashAdLoadFail);
    }

    /** With nothing loaded the listener hears a show failure and the container is left alone. */
    public void showAd(ViewGroup container) {
        if (!ready && listener != null) {
            listener.onAdShowFail(new AdError(GMMediationAdSdk.NO_AD, GMMediationAdSdk.NO_AD_MSG));
        }
    }

    /** Network of the loaded ad; -1 while none is loaded. */
    public int getAdNetworkPlatformId() {
        return -1;
    }

    @Override
    public void destroy() {
        super.destroy();
        listener = null;
    }
}

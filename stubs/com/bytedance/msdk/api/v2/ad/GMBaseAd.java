// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): what every loaded v2 ad reports (price and load info); nothing loads here
package com.bytedance.msdk.api.v2.ad;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads end in noFill: ready stays false, a no-fill line is recorded, and price getters give empty
 * lists or null.
 */
public abstract class GMBaseAd {
    protected final String adUnitId;
    private final List<String> loadInfos = new ArrayList<>();
    protected boolean ready;

    protected GMBaseAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Records the no-fill answer and hands the error to the caller's failure callback later. */
    protected void noFill(java.util.function.Consumer<AdError> failure) {
        ready = false;
        loadInfos.add(adUnitId + ": " + GMMediationAdSdk.NO_AD_MSG);
        GMMediationAdSdk.answer(() -> failure.accept(new AdError(GMMediationAdSdk.NO_AD, GMMediationAdSdk.NO_AD_MSG)));
    }

    public boolean isReady() { return ready; }
    public List<GMAdEcpmInfo> getMultiBiddingEcpm() { return new ArrayList<>(); }
    public GMAdEcpmInfo getBestEcpm() { return null; }
    public List<GMAdEcpmInfo> getCacheList() { return new ArrayList<>(); }
    public GMAdEcpmInfo getShowEcpm() { return null; }
    public List<String> getAdLoadInfoList() { return loadInfos; }

    public void destroy() {
        ready = false;
    }
}

// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): interstitial load outcome (v1)
package com.bytedance.msdk.api.interstitial;

import com.bytedance.msdk.api.AdError;

public interface TTInterstitialAdLoadCallback {
    void onInterstitialLoadFail(AdError adError);
    void onInterstitialLoad();
}

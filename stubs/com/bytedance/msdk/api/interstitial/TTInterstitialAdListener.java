// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): interstitial show events (v1)
package com.bytedance.msdk.api.interstitial;

import com.bytedance.msdk.api.AdError;

public interface TTInterstitialAdListener {
    void onInterstitialAdClick();
    void onInterstitialShow();
    void onInterstitialShowFail(AdError adError);
    void onAdLeftApplication();
    void onAdOpened();
    void onInterstitialClosed();
}

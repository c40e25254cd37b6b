// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): banner events (v1)
package com.bytedance.msdk.api.banner;

public interface TTAdBannerListener {
    void onAdClicked();
    void onAdShow();
    void onAdClosed();
    void onAdLeftApplication();
    void onAdOpened();
}

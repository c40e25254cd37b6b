// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): banner load outcome (v1)
package com.bytedance.msdk.api.banner;

import com.bytedance.msdk.api.AdError;

public interface TTAdBannerLoadCallBack {
    void onAdFailedToLoad(AdError adError);
    void onAdLoaded();
}

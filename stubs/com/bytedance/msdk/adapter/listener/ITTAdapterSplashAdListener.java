// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): splash events with the small-window ones
package com.bytedance.msdk.adapter.listener;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;

public interface ITTAdapterSplashAdListener extends GMSplashAdListener {
    void onMinWindowStart();
    void onMinWindowPlayFinish();
}

// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): full-screen video load outcome (v1)
package com.bytedance.msdk.api.fullVideo;

import com.bytedance.msdk.api.AdError;

public interface TTFullVideoAdLoadCallback {
    void onFullVideoLoadFail(AdError adError);
    void onFullVideoCached();
    void onFullVideoAdLoad();
}

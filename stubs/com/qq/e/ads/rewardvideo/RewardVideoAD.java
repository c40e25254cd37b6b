// Stand-in for the GDT ad SDK (com.qq.e): a reward video; every load answers no ad
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    /**
     * Always ends in onError, so loaded stays false and showAD does nothing, unlike the GDT SDK,
     * which requests a video and calls onADLoad.
     */
    public void loadAD() {
        loaded = false;
        shown = false;
        GDTAdSdk.noAd(listener::onError);
    }

    public boolean hasShown() {
        return shown;
    }

    /** SystemClock.elapsedRealtime() after which a loaded ad may not be shown; 0 while none is loaded. */
    public long getExpireTimestamp() {
        return 0;
    }

    public void showAD(Activity activity) {
        if (loaded && !shown) {
            shown = true;
            listener.onADShow();
        }
    }
}

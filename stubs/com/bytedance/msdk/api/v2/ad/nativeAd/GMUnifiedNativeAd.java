// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): native (feed) loader; every load answers no ad
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

/**
 * Loads here never deliver ads; onAdLoadedFail always follows.
 */
public class GMUnifiedNativeAd extends GMBaseAd {
    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotNative adSlot, GMNativeAdLoadCallback callback) {
        noFill(callback::onAdLoadedFail);
    }
}

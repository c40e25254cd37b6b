/*
 * Builds the network request info that is passed on, from a fixed app id and ad unit id.
 */
package com.app.nanguatv.utils;

import com.bytedance.msdk.adapter.ks.KsNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class SplashUtils {
    public static GMNetworkRequestInfo getGMNetworkRequestInfo() {
        return new KsNetworkRequestInfo("YOUR_KS_APP_ID", "YOUR_KS_AD_UNIT_ID");
    }
}

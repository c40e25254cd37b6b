// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): Kuaishou as fallback network of a splash
package com.bytedance.msdk.adapter.ks;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class KsNetworkRequestInfo extends GMNetworkRequestInfo {
    public KsNetworkRequestInfo(String appId, String adUnitId) {
        super(appId, adUnitId);
    }
}

// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): Pangle as fallback network of a splash
package com.bytedance.msdk.adapter.pangle;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class PangleNetworkRequestInfo extends GMNetworkRequestInfo {
    public PangleNetworkRequestInfo(String appId, String adUnitId) {
        super(appId, adUnitId);
    }
}

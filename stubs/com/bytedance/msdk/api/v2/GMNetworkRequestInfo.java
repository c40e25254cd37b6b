// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the fallback network a splash may use
package com.bytedance.msdk.api.v2;

public class GMNetworkRequestInfo {
    private final String appId;
    private final String adUnitId;

    protected GMNetworkRequestInfo(String appId, String adUnitId) {
        this.appId = appId;
        this.adUnitId = adUnitId;
    }

    public String getAppId() { return appId; }
    public String getAdUnitId() { return adUnitId; }
}

// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): price info of a loaded ad (none is ever loaded here)
package com.bytedance.msdk.api;

/**
 * Nothing in this stub sets these fields, so every getter gives null or 0.
 */
public class GMAdEcpmInfo {
    private int adNetworkPlatformId;
    private String adNetworkRitId, reqBiddingType, preEcpm, levelTag, errorMsg, requestId, platformName, customPlatformName;

    public int getAdNetworkPlatformId() { return adNetworkPlatformId; }
    public String getAdNetworkRitId() { return adNetworkRitId; }
    public String getReqBiddingType() { return reqBiddingType; }
    public String getPreEcpm() { return preEcpm; }
    public String getLevelTag() { return levelTag; }
    public String getErrorMsg() { return errorMsg; }
    public String getRequestId() { return requestId; }
    public String getAdNetworkPlatformName() { return platformName; }
    public String getCustomAdNetworkPlatformName() { return customPlatformName; }
}

// Stand-in for the Lebo SDK's LelinkPlayerInfo (not served here): what is sent to a device to play.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class LelinkPlayerInfo {
    private LelinkServiceInfo serviceInfo;
    private String localPath;
    private String url;
    private int type;
    private int loopMode;
    private String header;

    public void setLelinkServiceInfo(LelinkServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLoopMode(int loopMode) {
        this.loopMode = loopMode;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public LelinkServiceInfo getLelinkServiceInfo() {
        return serviceInfo;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getLoopMode() {
        return loopMode;
    }

    public String getHeader() {
        return header;
    }
}

/*
 * Pairs a receiver's display name, IP and type text with the service info needed to reach it. All
 * values are set once in the constructor and never changed.
 */
package com.app.module_video.ui.projection.bean;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * A receiver found by the projection search, listed by name (or IP) and kept with its service
 * info to connect to it.
 */
public class ProjectionItemBean {

    private String name;
    private String ip;
    private String types;
    /**
     * Returned unchanged by getLelinkServiceInfo; this class itself never reads it.
     */
    private LelinkServiceInfo lelinkServiceInfo;

    public ProjectionItemBean(String name, String ip, String types, LelinkServiceInfo lelinkServiceInfo) {
        this.name = name;
        this.ip = ip;
        this.types = types;
        this.lelinkServiceInfo = lelinkServiceInfo;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public LelinkServiceInfo getLelinkServiceInfo() {
        return lelinkServiceInfo;
    }
}

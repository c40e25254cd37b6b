// Stand-in for the Lebo SDK's LelinkServiceInfo (not served here): a projection device, by name and address.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private final String name;
    private final String ip;
    private final String types;

    public LelinkServiceInfo(String name, String ip, String types) {
        this.name = name;
        this.ip = ip;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public String getTypes() {
        return types;
    }
}

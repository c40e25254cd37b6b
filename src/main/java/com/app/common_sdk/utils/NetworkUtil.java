/*
 * Two checks on the device network: whether the JVM's http.proxyHost and http.proxyPort properties
 * name a proxy, and whether a VPN-style interface is active.
 */
package com.app.common_sdk.utils;

import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

public class NetworkUtil {

    /**
     * 检测是否使用代理
     */
    public static boolean isWifiProxy() {
        String proxyAddress = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // A missing port becomes -1, which counts as no proxy, just like an empty host.
        int proxyPort = Integer.parseInt((port != null ? port : "-1"));
        return !TextUtils.isEmpty(proxyAddress) && proxyPort != -1;
    }

    public static boolean isVpnUsed() {
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if (niList != null) {
                for (NetworkInterface intf : Collections.list(niList)) {
                    // Interfaces that are down or have no address are skipped; only an up
                    // interface named tun0 or ppp0 with an address counts, and any error gives
                    // false.
                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())){
                        return true; // The VPN is up
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}

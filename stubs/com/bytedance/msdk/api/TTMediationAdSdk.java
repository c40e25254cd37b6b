// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): config state of the v1 API, shared with GMMediationAdSdk
package com.bytedance.msdk.api;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;

import java.util.HashMap;
import java.util.Map;

public class TTMediationAdSdk {
    private static final Map<TTSettingConfigCallback, GMSettingConfigCallback> bridges = new HashMap<>();

    public static boolean configLoadSuccess() {
        return GMMediationAdSdk.configLoadSuccess();
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        GMSettingConfigCallback bridge = callback::configLoad;
        synchronized (bridges) {
            bridges.put(callback, bridge);
        }
        GMMediationAdSdk.registerConfigCallback(bridge);
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        GMSettingConfigCallback bridge;
        synchronized (bridges) {
            bridge = bridges.remove(callback);
        }
        if (bridge != null) {
            GMMediationAdSdk.unregisterConfigCallback(bridge);
        }
    }
}

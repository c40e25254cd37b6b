// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): config state of the v1 API, shared with GMMediationAdSdk
package com.bytedance.msdk.api;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * Config is always ready here; GroMore fetches it remotely.
 */
public class TTMediationAdSdk {

    public static boolean configLoadSuccess() {
        return GMMediationAdSdk.configLoadSuccess();
    }

    /** The config is ready, so the callback is told at once. */
    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        callback.configLoad();
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
    }
}

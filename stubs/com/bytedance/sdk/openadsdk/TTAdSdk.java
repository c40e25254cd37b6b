// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): init and the ad manager
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();
    private static boolean initialized;

    /**
     * Ignores both arguments and never fails, unlike the real SDK.
     */
    public static void init(Context context, String appId) {
        initialized = true;
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}

// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): init and config, which is always ready; no ad is ever served
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Config is always ready here, unlike GroMore, which loads it remotely; initialize only keeps the
 * id.
 */
public class GMMediationAdSdk {
    /** The error every load in this stand-in reports: nothing to fill the slot with. */
    public static final int NO_AD = 20005;
    public static final String NO_AD_MSG = "no ad: the stand-in SDK serves none";

    private static String appId;

    public static void initialize(Context context, String id) {
        appId = id;
    }

    /** The stand-in has no remote config to wait for. */
    public static boolean configLoadSuccess() {
        return true;
    }

    /** The config is ready, so the callback is told at once. */
    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        callback.configLoad();
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
    }

    /** Answers a load later on the main thread, as a network answer would come. */
    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}

// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): init and config state; no ad is ever served
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    /** The error every load in this stand-in reports: nothing to fill the slot with. */
    public static final int NO_AD = 20005;
    public static final String NO_AD_MSG = "no ad: the stand-in SDK serves none";

    private static boolean configLoaded;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();

    /** The config is ready once the SDK is initialised; waiting callbacks are told then. */
    public static void initialize(Context context, String appId) {
        configLoaded = true;
        List<GMSettingConfigCallback> waiting;
        synchronized (callbacks) {
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (GMSettingConfigCallback callback : waiting) {
            callback.configLoad();
        }
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (configLoaded) {
            callback.configLoad();
            return;
        }
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    /** Answers a load later on the main thread, as a network answer would come. */
    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}

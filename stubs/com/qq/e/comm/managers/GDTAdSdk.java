// Stand-in for the GDT ad SDK (com.qq.e): init; every load answers no ad
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

public class GDTAdSdk {
    /** The error every load in this stand-in reports: nothing to fill the slot with. */
    public static final int NO_AD = 5004;
    public static final String NO_AD_MSG = "no ad: the stand-in SDK serves none";
    private static String appId;

    public static void init(Context context, String id) {
        // Only keeps the id and ignores the context, unlike the GDT SDK, whose init sets the SDK
        // up.
        appId = id;
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    /** Hands the no-ad error to a load's failure callback later on the main thread. */
    public static void noAd(Consumer<AdError> failure) {
        new Handler(Looper.getMainLooper()).post(() -> failure.accept(new AdError(NO_AD, NO_AD_MSG)));
    }
}

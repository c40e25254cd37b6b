/*
 * Converts screen width and pixel sizes into dp for ad size requests.
 */
package com.app.admanager.utils;

import android.content.Context;

/**
 * Density conversions for ad sizes, which the SDKs take in dp.
 */
public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density;
    }

    public static int px2dip(Context context, float px) {
        // Adding 0.5 before the int cast rounds to the nearest value, e.g. 1000 px at density 3.0
        // gives 333.83, which becomes 333.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

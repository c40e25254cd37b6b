/*
 * Writes debug messages for the ad code through android.util.Log.d with the given tag.
 */
package com.app.admanager.utils;

import android.util.Log;

/**
 * Debug logging for the ad controllers.
 */
public class ILog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

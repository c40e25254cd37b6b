/*
 * Reads battery charge and charging state from the intent that registerReceiver returns for the
 * sticky broadcast. It registers no lasting receiver, so the values are a snapshot taken at each
 * call.
 */
package com.app.common_sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery state from the sticky ACTION_BATTERY_CHANGED broadcast.
 */
public class BatteryUtils {

    /**
     * Charge in percent, 0 when unknown.
     */
    public static int getBatteryLevel(Context context) {
        Intent intent = getBatteryIntent(context);
        // A null intent means no battery broadcast is available, and that is reported as 0
        // percent.
        if (intent == null) return 0;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scales level to a percentage with integer division. Level 3 with scale 4 gives 75, and
        // level 57 with scale 100 gives 57. A missing or zero scale yields 0.
        return scale > 0 ? level * 100 / scale : 0;
    }

    public static boolean isCharging(Context context) {
        Intent intent = getBatteryIntent(context);
        if (intent == null) return false;
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging, and any other status, including a missing one (-1),
        // does not.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    private static Intent getBatteryIntent(Context context) {
        // Registering a null receiver only returns the current sticky intent. The application
        // context is used so the call is tied to no activity.
        return context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}

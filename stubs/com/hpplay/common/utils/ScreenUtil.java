// Stand-in for the Lebo SDK's ScreenUtil (not served here): screen size from the display metrics.
package com.hpplay.common.utils;

import android.content.Context;

public class ScreenUtil {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

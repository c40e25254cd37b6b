package com.app.common_sdk.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class UIUtils {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Takes the view out of its parent, if it has one, so it can be added elsewhere.
     */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

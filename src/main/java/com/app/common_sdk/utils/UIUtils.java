/*
 * Helpers for screen size, detaching a view and fitting a top bar under the status bar.
 */
package com.app.common_sdk.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;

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
        // getParent can be a non-ViewGroup ViewParent, and then nothing is removed. A null view is
        // ignored.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Grows the top bar by the status bar's height and pads its content below it.
     */
    public static void setTitleBarHeight(View view) {
        if (view == null) return;
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a fixed positive height grows. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative
        // and keep their value, and only the padding changes.
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
        // Adds to the current top padding, so each call pads again. Calling it twice on one view
        // pushes the content down by two status bar heights.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}

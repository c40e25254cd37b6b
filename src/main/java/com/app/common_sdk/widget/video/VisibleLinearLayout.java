/*
 * A LinearLayout that reports every setVisibility call to a single optional listener after the
 * change is applied, so other code can follow this view's visibility.
 */
package com.app.common_sdk.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VisibleLinearLayout extends LinearLayout {

    public VisibleLinearLayout(Context context) {
        super(context);
    }

    public VisibleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The listener gets the value that was passed in, even when it equals the current
        // visibility.
        if (visibilityListener != null) {
            visibilityListener.visibility(visibility);
        }
    }

    private VisibilityListener visibilityListener;


    public interface VisibilityListener {
        void visibility(int visibility); //0 可见 8 隐藏
    }

    /**
     * One listener at a time; passing null stops the reports.
     */
    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

}

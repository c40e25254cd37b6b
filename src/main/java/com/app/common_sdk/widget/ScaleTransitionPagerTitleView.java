/*
 * Scales the title in step with the indicator's progress callbacks, while the parent class handles
 * the colour. Both axes start at the minimum scale, so a title reaches full size only through
 * onEnter.
 */
package com.app.common_sdk.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * A tab title that, besides blending its colour, grows to full size as it becomes the current tab
 * and shrinks to three quarters as it leaves.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private static final float MIN_SCALE = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setScaleX(MIN_SCALE);
        setScaleY(MIN_SCALE);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Scale grows linearly with enterPercent: 0 gives 0.75 and 1 gives 1, and at 0.5 it is
        // 0.75 + 0.25 * 0.5 = 0.875.
        setScale(MIN_SCALE + (1f - MIN_SCALE) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // This mirrors onEnter: leavePercent 0.4 gives 1 - 0.25 * 0.4 = 0.9.
        setScale(1f + (MIN_SCALE - 1f) * leavePercent);
    }

    private void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}

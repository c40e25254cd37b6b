/*
 * Pager title view that changes both text color and text size when its tab is selected or
 * deselected, using the inherited selected and normal colors and the two sizes held here.
 */
package com.app.common_sdk.utils;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyPagerTitleView extends SimplePagerTitleView {

    /**
     * Both sizes start at 0 until their setters run, so call them before the indicator selects or
     * deselects this title; otherwise setTextSize receives 0.
     */
    protected float mSelectedTextSize;
    protected float mNormalTextSize;

    public MyPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        this.setTextColor(mSelectedColor);
        this.setTextSize(this.mSelectedTextSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        this.setTextColor(mNormalColor);
        this.setTextSize(this.mNormalTextSize);
    }

    public float getSelectedTextSize() {
        return mSelectedTextSize;
    }

    public void setSelectedTextSize(float selectedTextSize) {
        this.mSelectedTextSize = selectedTextSize;
    }

    public float getNormalTextSize() {
        return mNormalTextSize;
    }

    public void setNormalTextSize(float mNormalTextSize) {
        this.mNormalTextSize = mNormalTextSize;
    }
}

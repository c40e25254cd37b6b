/*
 * Drops any click that comes within 500 ms of the last accepted one. An accepted click records its
 * time and goes on to singleClick, which subclasses implement.
 */
package com.app.common_sdk.utils.nofastclick;

import android.view.View;

public abstract class SingleOnClickListener implements View.OnClickListener {
    private static final long DELAY_TIME = 500;

    private long lastClickTime = -1;

    private boolean isFastDoubleClick() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        // If the clock has gone back since the last accepted click, the click counts as a fresh
        // one and is accepted.
        if (lastClickTime != -1 && currentTime >= lastClickTime && currentTime - lastClickTime < DELAY_TIME) {
            flag = true;
        } else {
            lastClickTime = currentTime;
            flag = false;
        }
        return flag;
    }
    @Override
    public void onClick(View v) {
        if(isFastDoubleClick())return;
        singleClick(v);
    }

    public abstract void singleClick(View v);
}

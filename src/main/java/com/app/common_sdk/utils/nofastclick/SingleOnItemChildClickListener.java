/*
 * Debounces BaseQuickAdapter item-child clicks. onItemChildClick passes the adapter, view and
 * position on to singleItemChildClick only when 500 ms have passed since the last accepted click,
 * timed separately for each listener instance.
 */
package com.app.common_sdk.utils.nofastclick;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public abstract class SingleOnItemChildClickListener implements OnItemChildClickListener {
    private static final long DELAY_TIME = 500;

    private long lastClickTime = -1;

    private boolean isFastDoubleClick() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        // Example: a click accepted at 1000 ms means a click at 1400 is dropped and leaves
        // lastClickTime unchanged, so a click at 1500 is accepted.
        if (lastClickTime != -1 && currentTime >= lastClickTime && currentTime - lastClickTime < DELAY_TIME) {
            flag = true;
        } else {
            lastClickTime = currentTime;
            flag = false;
        }
        return flag;
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (isFastDoubleClick())return;
        singleItemChildClick(  adapter,  view,  position);
    }
    abstract void  singleItemChildClick(BaseQuickAdapter adapter, View view, int position);
}

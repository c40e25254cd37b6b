/*
 * Debounces BaseQuickAdapter item clicks. onItemClick calls singleItemClick only when the click
 * passes the 500 ms check below, and each listener instance keeps its own lastClickTime.
 */
package com.app.common_sdk.utils.nofastclick;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public abstract class SingleOnItemClickListener implements OnItemClickListener {
    private static final long DELAY_TIME = 500;

    /**
     * -1 marks that no click has been accepted yet, so the first click always passes and sets the
     * time.
     */
    private long lastClickTime = -1;

    private boolean isFastDoubleClick() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        if (lastClickTime != -1 && currentTime >= lastClickTime && currentTime - lastClickTime < DELAY_TIME) {
            flag = true;
        } else {
            lastClickTime = currentTime;
            flag = false;
        }
        return flag;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isFastDoubleClick())return;
        singleItemClick(  adapter,  view,  position);
    }
    abstract void  singleItemClick(BaseQuickAdapter adapter, View view, int position);
}

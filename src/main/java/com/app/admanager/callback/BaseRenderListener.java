/*
 * Callback pair through which an ad view reports whether rendering failed or succeeded.
 */
package com.app.admanager.callback;

import android.view.View;

public interface BaseRenderListener {

    /**
     * 渲染失败
     * */
    void onRenderFail(View view, String msg, int code);

    /**
     * 渲染成功
     * */
    void onRenderSuccess(View view, float width, float height);
}

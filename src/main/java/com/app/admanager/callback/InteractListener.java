/*
 * Listener for a generic ad: load, show, load error and dismiss, plus render success or failure.
 */
package com.app.admanager.callback;

import android.view.View;

public interface InteractListener<T> extends BaseRenderListener {

    /**
     * 广告加载成功
     * */
    void onAdLoad(T ad);

    /**
     * 广告展示
     * */
    void onAdShow(View view, int type);

    /**
     * 加载错误
     * */
    void onLoadError(int code, String msg);


    /**
     * 广告关闭
     * */
    void onAdDismiss();

}

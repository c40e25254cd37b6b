/*
 * Lifecycle callbacks a screen forwards to its presenter. onCreate supplies the Context, which
 * BasePresenter stores for later use.
 */
package com.app.common_sdk.mvp.presenter;

import android.content.Context;

public interface IPresenter {

    void onCreate(Context context);

    /**
     * 界面重置调用
     */
    void onReStart();

    /**
     * 界面第一次初始化创建时候调用
     */
    void onStart();

    /**
     * 界面可以交互的时候调用
     */
    void onResume();

    /**
     * 界面不能交互的时候调用
     */
    void onPause();

    /**
     * 界面不显示的时候调用
     */
    void onStop();

    /**
     * 界面销毁的时候调用
     */
    void onDestroy();

}

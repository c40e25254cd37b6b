/*
 * Lifecycle hooks a model receives, forwarded by BasePresenter's onStart and onDestroy.
 */
package com.app.common_sdk.mvp.model;

public interface IModel {
    /**
     * 界面第一次初始化创建时候调用
     */
    void onStart();

    /**
     * 绑定的View销毁的时候调用
     */
    void onDestroy();
}

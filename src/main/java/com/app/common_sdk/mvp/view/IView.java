/*
 * Feedback operations a presenter may call on its view: long or short toasts from a string
 * resource ID or from text, and showing or hiding a progress dialog.
 */
package com.app.common_sdk.mvp.view;

public interface IView {

    /**
     * 根据资源ID显示长Toast
     */
    void showLongToast(int strResId);

    /**
     * 显示长Toast
     */
    void showLongToast(String msg);

    /**
     * 根据资源ID显示短Toast
     */
    void showShortToast(int strResId);

    /**
     * 显示短Toast
     */
    void showShortToast(String msg);

    /**
     * 显示进度
     */
    void showProgressDialog();

    /**
     * 取消显示进度
     */
    void dismissProgressDialog();

}

/*
 * Callbacks through which SplashPresenter reports results to the screen. It calls
 * getSplashAdvertFail, getSplashAdvertTwo, getReportDeviceSuccess and getReportDeviceFail.
 */
package com.app.nanguatv.splash.view;

import com.app.common_sdk.mvp.view.IView;

public interface SplashView extends IView {

    void getSplashAdvertFail();

    @Deprecated
    void getSplashAdvertTwo(String code);
    /**
     * domain is null when the report request returned 9001.
     */
    void getReportDeviceSuccess(String domain);

    void getReportDeviceFail();

    void getSplashAdvertOne(String type, String source, String link);

    @Deprecated
    void getSplashAdvertThree(String code);

    void getSplashAdvertFour(String code);
}

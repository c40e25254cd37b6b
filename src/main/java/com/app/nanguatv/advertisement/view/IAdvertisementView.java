/*
 * Callbacks through which the presenter hands the view an ad's data according to its type, or
 * signals that no ad can be shown.
 */
package com.app.nanguatv.advertisement.view;

import com.app.common_sdk.mvp.view.IView;

public interface IAdvertisementView extends IView {

    void getSplashAdvertOne(String adName, String pic, String oUrl);

    @Deprecated
    void getSplashAdvertTwo(String adCode);

    @Deprecated
    void getSplashAdvertThree(String splashId);

    void getSplashAdvertFour(String adCode);

    void getSplashAdvertFail();
}

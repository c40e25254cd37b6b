/*
 * Callbacks through which PowerPresenter hands an advert result to its view, on top of the IView
 * methods.
 */
package com.app.nanguatv.power.view;

import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.mvp.view.IView;

public interface PowerView  extends IView {

    void getSplashAdvertSuccess(AdvertBean advertBean);

    void getSplashAdvertFail();
}

/*
 * Callbacks that MyPresenter uses to report results: one fail/success pair for the advert load and
 * one for the user-info load.
 */
package com.app.module_center_user.ui.my.view;

import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.mvp.view.IView;
import com.app.module_center_user.ui.my.bean.UserInfoBean;

public interface MyView extends IView {
    void getAdvertFail();
    void getAdvertSuccess(AdvertBean data);

    void getUserInfoFail();
    void getUserInfoSuccess(UserInfoBean data);

}

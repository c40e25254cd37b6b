/*
 * Links the user center view, passed to the base constructor, with a user center model supplied by
 * overriding createModel. It adds no other behavior.
 */
package com.app.module_center_user.ui.userCenter.presenter;

import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_center_user.ui.userCenter.model.UserCenterModel;
import com.app.module_center_user.ui.userCenter.view.UserCenterView;

public class UserCenterPresenter extends BasePresenter<UserCenterModel, UserCenterView> {


    public UserCenterPresenter(UserCenterView view) {
        super(view);
    }


    @Override
    protected UserCenterModel createModel() {
        return new UserCenterModel();
    }

}

/*
 * Pairs the user-center layout with a UserCenterPresenter that the activity creates for itself.
 */
package com.app.module_center_user.ui.collection;

import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.module_center_user.R;
import com.app.module_center_user.ui.userCenter.presenter.UserCenterPresenter;
import com.app.module_center_user.ui.userCenter.view.UserCenterView;

public class UserCenterActivity extends BaseMvpActivity<UserCenterPresenter> implements UserCenterView {

    @Override
    protected int getContentView() {
        return R.layout.user_activity_user_center;
    }

    @Override
    protected UserCenterPresenter createPresenter() {
        // The activity passes itself as the UserCenterView that the presenter reports to.
        return new UserCenterPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}

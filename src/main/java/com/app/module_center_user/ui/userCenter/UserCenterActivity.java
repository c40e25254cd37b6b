/*
 * Hosts the user center screen, registered under a router path so it can be opened by route. It
 * inflates its own layout and pairs itself with a presenter built from this view.
 */
package com.app.module_center_user.ui.userCenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common_sdk.router.RouterManageCenter;
import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.module_center_user.R;
import com.app.module_center_user.ui.userCenter.presenter.UserCenterPresenter;
import com.app.module_center_user.ui.userCenter.view.UserCenterView;

/**
 * 个人中心Activity
 */
@Route(path = RouterManageCenter.USER_CENTER_ACTIVITY)
public class UserCenterActivity extends BaseMvpActivity<UserCenterPresenter> implements UserCenterView {

    @Override
    protected int getContentView() {
        return R.layout.user_activity_user_center;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected UserCenterPresenter createPresenter() {
        // Passes itself as the view so the presenter can call back into this activity.
        return new UserCenterPresenter(this);
    }
}

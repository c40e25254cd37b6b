/*
 * Shows the About screen: a title bar with a back arrow and a title, plus the app's current
 * version name. It is opened by its router path and pairs with an AboutPresenter that adds no
 * behaviour of its own. initView binds the version text view, so it must run before initData
 * writes the version into it.
 */
package com.app.module_center_user.ui.about;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common_sdk.router.RouterManageCenter;
import android.view.View;
import android.widget.TextView;

import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.module_center_user.R;
import com.app.module_center_user.ui.about.presenter.AboutPresenter;
import com.app.module_center_user.ui.about.view.AboutView;
import com.blankj.utilcode.util.AppUtils;

@Route(path = RouterManageCenter.ABOUT_ACTIVITY)
public class AboutActivity extends BaseMvpActivity<AboutPresenter> implements AboutView, View.OnClickListener {


    private TextView userAboutVersionName;

    @Override
    protected AboutPresenter createPresenter() {
        return new AboutPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.user_activity_about;
    }

    @Override
    protected void initView() {
        // Sizes the toolbar through the base activity's helper before the title views inside it
        // are set up.
        setTitleBarHeight(findViewById(R.id.title_layout_toolbar));
        findViewById(R.id.title_layout_left_image).setOnClickListener(this);
        TextView titleTextView = findViewById(R.id.title_layout_midden_text);
        titleTextView.setText("关于我们");
        titleTextView.setVisibility(View.VISIBLE);
        userAboutVersionName = findViewById(R.id.user_about_version_name);
    }

    @Override
    protected void initData() {
        // The version name is read from the installed package when the screen is filled, so it
        // always matches the running build.
        userAboutVersionName.setText("当前版本：" + AppUtils.getAppVersionName());
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the back arrow registers this listener, so clicks on any other view id are ignored.
        if (i == R.id.title_layout_left_image) {
            onBackPressed();
        }
    }
}

/*
 * Hosts the home screen by adding a HomeFragment into its container during view setup; it loads no
 * data of its own.
 */
package com.app.module_home.ui.home;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.common_sdk.mvp.model.IModel;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.common_sdk.mvp.view.IView;
import com.app.nanguatv.module_home.R;

public class HomeActivity extends BaseMvpActivity<BasePresenter> implements IView {
    @Override
    protected int getContentView() {
        return R.layout.home_activity_home;
    }

    @Override
    protected void initView() {
        HomeFragment homeFragment = new HomeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.home_fragment_layout, homeFragment);
        transaction.commit();
    }

    /**
     * The base activity needs a presenter, so an anonymous one is built with this activity as its
     * view and a null model, and the activity makes no calls on it.
     */
    @Override
    protected BasePresenter<IModel, IView> createPresenter() {
        return new BasePresenter<IModel, IView>(this) {
            @Override
            protected IModel createModel() {
                return null;
            }
        };
    }

    @Override
    protected void initData() {

    }
}

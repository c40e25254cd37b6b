package com.app.common_sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;


import com.app.common_sdk.mvp.model.IModel;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.common_sdk.mvp.view.IView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseMvpActivityTest {

    @Test
    public void presenterGetsTheContextBeforeInitViewAndInitDataAndIsDestroyedAtTheEnd() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity activity = controller.get();
        assertSame(activity, activity.contextAtInitView);
        assertSame(activity, activity.contextAtInitData);
        assertEquals("initView initData", activity.calls.trim());

        controller.destroy();
        assertNull(activity.presenter.view());
    }

    public static class ScreenActivity extends BaseMvpActivity<ScreenPresenter> implements IView {
        Object contextAtInitView;
        Object contextAtInitData;
        String calls = "";
        ScreenPresenter presenter;

        @Override
        protected ScreenPresenter createPresenter() {
            return presenter = new ScreenPresenter(this);
        }

        @Override
        protected int getContentView() {
            return com.app.nanguatv.common_sdk.R.layout.dialog_loading_process;
        }

        @Override
        protected void initView() {
            contextAtInitView = mvpPresenter.context();
            calls += " initView";
        }

        @Override
        protected void initData() {
            contextAtInitData = mvpPresenter.context();
            calls += " initData";
        }
    }

    public static class ScreenPresenter extends BasePresenter<IModel, IView> {
        ScreenPresenter(IView view) {
            super(view);
        }

        @Override
        protected IModel createModel() {
            return null;
        }

        Object context() {
            return context;
        }

        Object view() {
            return mvpView;
        }
    }
}

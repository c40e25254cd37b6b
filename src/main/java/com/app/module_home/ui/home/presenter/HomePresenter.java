/*
 * Subscribes to the home category request and maps its outcome to the view's success and failure
 * callbacks.
 */
package com.app.module_home.ui.home.presenter;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_home.ui.home.bean.HomeClassificationBean;
import com.app.module_home.ui.home.model.HomeModel;
import com.app.module_home.ui.home.view.HomeView;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeModel, HomeView> {
    public HomePresenter(HomeView view) {
        super(view);
    }

    @Override
    protected HomeModel createModel() {
        return new HomeModel();
    }

    public void getHomeClassification() {
        toSubscribe(mvpModel.getHomeClassification(), new HttpRequestSuccess<List<HomeClassificationBean>>() {
            @Override
            protected void onSuccess(List<HomeClassificationBean> homeClassificationBeans) {
                // A null body counts as failure, so the view never receives a null list; an empty
                // list still goes to success and produces no tabs.
                if (homeClassificationBeans == null) {
                    mvpView.getHomeClassificationFail();
                } else {
                    mvpView.getHomeClassificationSuccess(homeClassificationBeans);
                }
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable e) {
                // Any error delivered here goes to the same failure callback as a null body, which
                // only reveals the error layout.
                mvpView.getHomeClassificationFail();
            }
        });
    }
}

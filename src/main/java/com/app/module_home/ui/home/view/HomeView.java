/*
 * Callbacks through which a presenter hands the home screen its classification list, or reports
 * that loading it failed.
 */
package com.app.module_home.ui.home.view;

import com.app.common_sdk.mvp.view.IView;
import com.app.module_home.ui.home.bean.HomeClassificationBean;

import java.util.List;

public interface HomeView extends IView {

    void getHomeClassificationSuccess(List<HomeClassificationBean> homeClassificationBean);

    void getHomeClassificationFail();
}

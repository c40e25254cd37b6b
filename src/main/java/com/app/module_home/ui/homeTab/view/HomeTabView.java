/*
 * Callbacks the presenter drives: a successful first load calls one banner method, then
 * getHomeDataSuccess, while null data or a request error calls only getHomeDataFail.
 */
package com.app.module_home.ui.homeTab.view;

import com.app.common_sdk.mvp.view.IView;
import com.app.module_home.ui.homeTab.bean.HomeDataBean;

import java.util.List;

public interface HomeTabView extends IView {
    void getHomeBannerSuccess(List<HomeDataBean.SlideDataBean> data);

    void getHomeBannerEmpty();

    void getHomeDataSuccess(List<HomeDataBean.VideoBean> data);

    void getHomeDataFail();

    void getHomeMoreDataSuccess(HomeDataBean.VideoBean bean);

    void getHomeMoreDataFail();
}

/*
 * Callback contract used by the search-detail presenter. One method receives a page of results;
 * the other signals a request error or a response without data.
 */
package com.app.module_home.ui.searchDetail.view;

import com.app.common_sdk.mvp.view.IView;
import com.app.module_home.ui.search.bean.SearchBean;

import java.util.List;

public interface SearchDetailView extends IView {

    /***
     * 搜索更多视频数据
     * @param data
     */
    void searchMoreVideoSuccess(List<SearchBean.DataBean> data);

    /***
     * 搜索更多视频失败
     */
    void searchMoreVideoFail();
}

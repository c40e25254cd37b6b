/*
 * Defines the callbacks SearchPresenter uses to report to the search screen, in success and fail
 * pairs for adverts, hot searches, full video search and live keyword suggestions.
 */
package com.app.module_home.ui.search.view;

import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.mvp.view.IView;
import com.app.module_home.ui.search.bean.SearchBean;
import com.app.module_home.ui.search.bean.SearchHotBean;

import java.util.List;

public interface SearchView extends IView {

    void getAdvertFail();

    void getAdvertSuccess(AdvertBean advertBean);

    void getHotSearchFail();

    void getHotSearchSuccess(List<SearchHotBean> list);

    void searchVideoFail(String error);

    void searchVideoSuccess(List<SearchBean> list, String keyword);

    void searchKeywordSuccess(List<String> keywords);

    void searchKeywordFail();
}

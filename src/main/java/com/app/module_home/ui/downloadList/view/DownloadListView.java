/*
 * Callbacks that the download list presenter drives: success delivers the deduplicated list and
 * failure signals a load error; an advert success and failure pair is declared alongside them.
 */
package com.app.module_home.ui.downloadList.view;

import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.mvp.view.IView;
import com.app.module_home.ui.downloadList.bean.DownloadListBean;

import java.util.List;

public interface DownloadListView extends IView {
    void getAdvertSuccess(AdvertBean advertBean);

    void getAdvertFail();

    void getDownloadListDataSuccess(List<DownloadListBean> downloadListBeans);

    void getDownloadListDataFail();
}

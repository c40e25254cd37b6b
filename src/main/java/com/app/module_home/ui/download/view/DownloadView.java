/*
 * Callbacks the download presenter uses to report whether the advert request succeeded.
 */
package com.app.module_home.ui.download.view;

import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.mvp.view.IView;

public interface DownloadView extends IView {
    void getAdvertSuccess(AdvertBean advertBean);

    void getAdvertFail();
}

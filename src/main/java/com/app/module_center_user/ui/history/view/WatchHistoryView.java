/*
 * Callbacks that report the history-page advert result to the screen: either the advert or a
 * failure.
 */
package com.app.module_center_user.ui.history.view;

import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.mvp.view.IView;

public interface WatchHistoryView extends IView {

    void getAdvertSuccess(AdvertBean res);

    void getAdvertFail();
    
}

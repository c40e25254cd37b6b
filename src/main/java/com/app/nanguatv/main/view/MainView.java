/*
 * Callbacks through which the presenter shows or hides the notice and reports the advert result.
 */
package com.app.nanguatv.main.view;

import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.mvp.view.IView;

public interface MainView extends IView {

    void showNotice(String contentStr);

    void hideNotice();


    void getAdvertSuccess(AdvertBean data);

    void getAdvertFail();
}

/*
 * Callbacks the collection presenter uses to send advert results back to its screen.
 */
package com.app.module_center_user.ui.collection.view;

import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.mvp.view.IView;

public interface CollectionView extends IView {
    void getAdvertSuccess(AdvertBean bean);

    void getAdvertFail();
}

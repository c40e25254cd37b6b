/*
 * Callbacks the presenter invokes with the outcome of each request: one success and one fail
 * method for classifications, and one of each for video pages.
 */
package com.app.module_find.ui.videoLibrary.view;

import com.app.common_sdk.mvp.view.IView;
import com.app.module_find.ui.videoLibrary.bean.FindVideoVodListBean;
import com.app.module_find.ui.videoTop.bean.FindVideoTopClassificationBean;

import java.util.List;

public interface VideoLibraryView extends IView {
    void getFindVideoClassificationSuccess(List<FindVideoTopClassificationBean> classificationBean);

    void getFindVideoClassificationFail();

    void getFindVideoVodListSuccess(List<FindVideoVodListBean.ListBean> list);

    void getFindVideoVodListFail();
}

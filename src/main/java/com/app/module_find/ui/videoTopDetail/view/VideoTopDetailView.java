/*
 * Callbacks the presenter uses to deliver a ranking page: the list on success, or a failure signal
 * that carries no cause.
 */
package com.app.module_find.ui.videoTopDetail.view;

import com.app.common_sdk.mvp.view.IView;
import com.app.module_find.ui.videoTopDetail.bean.FindVideoTopListBean;

import java.util.List;

public interface VideoTopDetailView extends IView {

    void getFindVideoTopListSuccess(List<FindVideoTopListBean> findVideoTopListBeans);

    void getFindVideoTopListFail();
}

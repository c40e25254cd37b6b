/*
 * Callbacks through which the topic presenter hands the screen a page of items or a failure.
 */
package com.app.module_find.ui.special.view;

import com.app.common_sdk.mvp.view.IView;
import com.app.module_find.ui.special.bean.SpecialListBean;

import java.util.List;

public interface SpecialView extends IView {

    void getTopicDataSuccess(List<SpecialListBean.ListBean> list);

    void getTopicDataFail();

}

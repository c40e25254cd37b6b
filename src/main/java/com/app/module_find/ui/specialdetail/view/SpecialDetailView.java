/*
 * Callbacks through which the topic detail presenter hands back either the loaded bean or a bare
 * failure.
 */
package com.app.module_find.ui.specialdetail.view;

import com.app.common_sdk.mvp.view.IView;
import com.app.module_find.ui.specialdetail.bean.SpecialDetailBean;

public interface SpecialDetailView extends IView {
    void getTopicDetailFail();

    void getTopicDetailSuccess(SpecialDetailBean data);
}

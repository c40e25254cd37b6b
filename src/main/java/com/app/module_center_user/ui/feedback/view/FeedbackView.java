/*
 * Extends IView with four result callbacks: the fetched list of FeedbackTypeBean items on success,
 * and signals without arguments for fetch failure and for save success or failure.
 */
package com.app.module_center_user.ui.feedback.view;

import com.app.common_sdk.mvp.view.IView;
import com.app.module_center_user.ui.feedback.bean.FeedbackTypeBean;

import java.util.List;

public interface FeedbackView extends IView {

    /***
     * 获取意见类型成功
     * @param feedbackTypeBeans
     */
    void getFeedbackTypeSuccess(List<FeedbackTypeBean> feedbackTypeBeans);

    /***
     * 获取意见类型失败
     */
    void getFeedbackTypeFail();

    /***
     * 保存意见类型成功
     */
    void saveFeedbackTypeSuccess();

    /***
     * 保存意见类型失败
     */
    void saveFeedbackTypeFail();
}

/*
 * Connects the feedback view to FeedbackModel. Each method passes a model Observable to
 * toSubscribe together with a success handler and an error handler, then reports to the view. A
 * reply counts as a success only when it is non-null and its code equals 1. A null reply, any
 * other code, or an error in the request sends the view to the matching fail method, so the view
 * sees only two outcomes per call.
 */
package com.app.module_center_user.ui.feedback.presenter;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_center_user.ui.feedback.bean.FeedbackTypeBean;
import com.app.module_center_user.ui.feedback.model.FeedbackModel;
import com.app.module_center_user.ui.feedback.view.FeedbackView;

import java.util.List;

public class FeedbackPresenter extends BasePresenter<FeedbackModel, FeedbackView> {

    public FeedbackPresenter(FeedbackView mvpView) {
        super(mvpView);
    }

    @Override
    protected FeedbackModel createModel() {
        return new FeedbackModel();
    }

    /**
     * Outcome goes to getFeedbackTypeSuccess with the reply's data list, or to
     * getFeedbackTypeFail.
     */
    public void getFeedbackType() {
        toSubscribe(mvpModel.getFeedbackType(),  new HttpRequestSuccess<BaseResponse<List<FeedbackTypeBean>>>() {
            @Override
            protected void onSuccess(BaseResponse<List<FeedbackTypeBean>> listBaseResponse) {
                // Example: a reply with code 0 counts as a failure even though the request itself
                // worked.
                if (listBaseResponse != null && listBaseResponse.getCode() == 1) {
                    mvpView.getFeedbackTypeSuccess(listBaseResponse.getData());
                } else {
                    mvpView.getFeedbackTypeFail();
                }
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable throwable) {
                mvpView.getFeedbackTypeFail();
            }
        });
    }

    /**
     * Outcome goes to saveFeedbackTypeSuccess or saveFeedbackTypeFail. Any data in the reply is
     * not passed on.
     */
    public void saveFeedbackType(int typeId, String feedbackContext, String contactUs) {
        toSubscribe(mvpModel.saveFeedbackType(typeId, feedbackContext, contactUs),  new HttpRequestSuccess<BaseResponse<Object>>() {
            @Override
            protected void onSuccess(BaseResponse<Object> listBaseResponse) {
                if (listBaseResponse != null && listBaseResponse.getCode() == 1) {
                    mvpView.saveFeedbackTypeSuccess();
                } else {
                    mvpView.saveFeedbackTypeFail();
                }
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable throwable) {
                // Network failures share the fail callback with non-1 codes, so the view shows the
                // same toast for both.
                mvpView.saveFeedbackTypeFail();
            }
        });
    }
}

/*
 * Runs the topic detail request for SpecialDetailView. It asks SpecialDetailModel for the
 * Observable, subscribes through the base presenter's toSubscribe, and reports back through either
 * the success or the fail callback of the view.
 */
package com.app.module_find.ui.specialdetail.presenter;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_find.ui.specialdetail.bean.SpecialDetailBean;
import com.app.module_find.ui.specialdetail.model.SpecialDetailModel;
import com.app.module_find.ui.specialdetail.view.SpecialDetailView;

public class SpecialDetailPresenter extends BasePresenter<SpecialDetailModel, SpecialDetailView> {

    public SpecialDetailPresenter(SpecialDetailView mvpView) {
        super(mvpView);
    }

    @Override
    protected SpecialDetailModel createModel() {
        return new SpecialDetailModel();
    }

    public void getTopicDetail(int topicId) {
        toSubscribe(mvpModel.getTopicDetail(topicId), new HttpRequestSuccess<BaseResponse<SpecialDetailBean>>() {
            @Override
            protected void onSuccess(BaseResponse<SpecialDetailBean> response) {
                // A null response counts as failure; otherwise response.getData() is passed on
                // without a null check.
                if (response == null) {
                    mvpView.getTopicDetailFail();
                } else {
                    mvpView.getTopicDetailSuccess(response.getData());
                }
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable e) {
                mvpView.getTopicDetailFail();
            }
        });
    }
}

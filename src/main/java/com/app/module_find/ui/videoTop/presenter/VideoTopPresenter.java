/*
 * Runs the classification request from VideoTopModel through toSubscribe and turns its outcome
 * into one of the two VideoTopView callbacks.
 */
package com.app.module_find.ui.videoTop.presenter;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_find.ui.videoTop.bean.FindVideoTopClassificationBean;
import com.app.module_find.ui.videoTop.model.VideoTopModel;
import com.app.module_find.ui.videoTop.view.VideoTopView;

import java.util.List;

public class VideoTopPresenter extends BasePresenter<VideoTopModel, VideoTopView> {

    public VideoTopPresenter(VideoTopView view) {
        super(view);
    }

    @Override
    protected VideoTopModel createModel() {
        return new VideoTopModel();
    }

    public void getFindVideoTopClassification() {
        toSubscribe(mvpModel.getFindVideoTopClassification(), new HttpRequestSuccess<List<FindVideoTopClassificationBean>>() {
            @Override
            protected void onSuccess(List<FindVideoTopClassificationBean> data) {
                // A null body counts as failure, so the view's success method only receives a
                // non-null list; an empty list still goes to success.
                if (data == null) {
                    mvpView.getFindVideoTopClassificationFail();
                    return;
                }
                mvpView.getFindVideoTopClassificationSuccess(data);
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable error) {
                // Any request error is reported the same way as a null body, and the Throwable is
                // not passed on.
                mvpView.getFindVideoTopClassificationFail();
            }
        });
    }
}

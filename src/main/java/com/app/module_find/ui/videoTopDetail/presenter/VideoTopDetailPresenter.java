/*
 * Sends the model's ranking request through toSubscribe and turns the outcome into a view
 * callback. A non-null list goes to the success callback. A null body or an error goes to the fail
 * callback.
 */
package com.app.module_find.ui.videoTopDetail.presenter;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_find.ui.videoTopDetail.bean.FindVideoTopListBean;
import com.app.module_find.ui.videoTopDetail.model.VideoTopDetailModel;
import com.app.module_find.ui.videoTopDetail.view.VideoTopDetailView;

import java.util.List;

public class VideoTopDetailPresenter extends BasePresenter<VideoTopDetailModel, VideoTopDetailView> {
    public VideoTopDetailPresenter(VideoTopDetailView view) {
        super(view);
    }

    @Override
    protected VideoTopDetailModel createModel() {
        return new VideoTopDetailModel();
    }

    public void getFindVideoTopList(int id, String sortType, int page) {
        toSubscribe(
                mvpModel.getFindVideoTopList(id, sortType, page),
                new HttpRequestSuccess<List<FindVideoTopListBean>>() {
                    @Override
                    protected void onSuccess(List<FindVideoTopListBean> findVideoTopListBeans) {
                        // A null body counts as a failure, so the view never receives a null list.
                        // An empty list still goes to the success callback.
                        if (findVideoTopListBeans == null) {
                            mvpView.getFindVideoTopListFail();
                        } else {
                            mvpView.getFindVideoTopListSuccess(findVideoTopListBeans);
                        }
                    }
                },
                new HttpRequestError() {
                    @Override
                    protected void onError(Throwable e) {
                        // Errors use the same fail callback as a null body. The Throwable is not
                        // passed on, so the view cannot tell the two cases apart.
                        mvpView.getFindVideoTopListFail();
                    }
                }
        );
    }
}

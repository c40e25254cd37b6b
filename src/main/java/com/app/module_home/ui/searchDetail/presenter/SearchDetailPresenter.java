/*
 * Runs the paged category search and reports the outcome to the view. It takes the observable from
 * the model, subscribes through toSubscribe with a success and an error callback, and turns both
 * into the two view methods. A response that is null or carries null data is reported as a
 * failure, the same way a request error is.
 */
package com.app.module_home.ui.searchDetail.presenter;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_home.ui.search.bean.SearchBean;
import com.app.module_home.ui.searchDetail.model.SearchDetailModel;
import com.app.module_home.ui.searchDetail.view.SearchDetailView;

import java.util.List;

public class SearchDetailPresenter extends BasePresenter<SearchDetailModel, SearchDetailView> {


    public SearchDetailPresenter(SearchDetailView view) {
        super(view);
    }

    @Override
    protected SearchDetailModel createModel() {
        return new SearchDetailModel();
    }

    /***
     * 获取搜索数据
     *
     * @param videoName
     */
    public void searchVideo(int page, int tid, String videoName) {
        // mvpModel and mvpView are provided by BasePresenter, and the model is the one built in
        // createModel.
        toSubscribe(mvpModel.getMoreSearch(page, tid, videoName),
                new HttpRequestSuccess<BaseResponse<List<SearchBean.DataBean>>>() {

                    @Override
                    protected void onSuccess(BaseResponse<List<SearchBean.DataBean>> data) {
                        // An empty list still counts as success. Only a missing body or missing
                        // data field is sent to searchMoreVideoFail.
                        if (data == null || data.getData() == null) {
                            mvpView.searchMoreVideoFail();
                            return;
                        }
                        mvpView.searchMoreVideoSuccess(data.getData());
                    }
                }, new HttpRequestError() {

                    @Override
                    protected void onError(Throwable msg) {
                        mvpView.searchMoreVideoFail();
                    }
                });
    }
}

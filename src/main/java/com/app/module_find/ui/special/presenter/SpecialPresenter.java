/*
 * Mediates between the topic list screen and SpecialModel: getTopicData subscribes to the model's
 * paged request through toSubscribe and reports back to SpecialView with either the item list or a
 * failure call.
 */
package com.app.module_find.ui.special.presenter;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_find.ui.special.bean.SpecialListBean;
import com.app.module_find.ui.special.model.SpecialModel;
import com.app.module_find.ui.special.view.SpecialView;

public class SpecialPresenter extends BasePresenter<SpecialModel, SpecialView> {

    public SpecialPresenter(SpecialView mvpView) {
        super(mvpView);
    }

    @Override
    protected SpecialModel createModel() {
        return new SpecialModel();
    }

    public void getTopicData(int page){
        toSubscribe(mvpModel.getTopicData(page), new HttpRequestSuccess<SpecialListBean>() {
            @Override
            protected void onSuccess(SpecialListBean response) {
                // A null body or a null list is a failure, but an empty list is passed on as a
                // success, so the view must handle zero items itself.
                if(response != null && response.getList() != null){
                    mvpView.getTopicDataSuccess(response.getList());
                }else {
                    mvpView.getTopicDataFail();
                }
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable error) {
                mvpView.getTopicDataFail();
            }
        });
    }

}

/*
 * Connects the collection screens to CollectionModel. Advert requests go through toSubscribe with
 * success and error callbacks that report back to the view. List reads and deletes are handed
 * straight to the model and return their results directly to the caller.
 */
package com.app.module_center_user.ui.collection.presenter;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.db.bean.CollectionDbBean;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_center_user.ui.collection.model.CollectionModel;
import com.app.module_center_user.ui.collection.view.CollectionView;

import java.util.List;

public class CollectionPresenter extends BasePresenter<CollectionModel, CollectionView> {

    public CollectionPresenter(CollectionView view) {
        super(view);
    }

    @Override
    protected CollectionModel createModel() {
        return new CollectionModel();
    }

    public void getAdvert() {
        // Requests the advert with flag "collection". A null body is treated the same as a request
        // error, so getAdvertSuccess only ever receives a non-null bean.
        toSubscribe(mvpModel.getAdvert("collection"), new HttpRequestSuccess<AdvertBean>() {
            @Override
            protected void onSuccess(AdvertBean o) {
                if (o == null) {
                    mvpView.getAdvertFail();
                } else {
                    mvpView.getAdvertSuccess(o);
                }
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable e) {
                mvpView.getAdvertFail();
            }
        });
    }

    public List<CollectionDbBean> getCollectionData(){
        return mvpModel.getCollectionData();
    }

    public void removeCollectionData(Long videoId){
        // The Long is narrowed to int before deletion, and a null videoId throws a
        // NullPointerException on unboxing.
        CollectionModel.removeCollectionData(videoId.intValue());
    }
}

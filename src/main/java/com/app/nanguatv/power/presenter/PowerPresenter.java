/*
 * Fetches the "power" advert for any PowerView and turns the result into the view's two callbacks.
 * A null body or a request error calls getSplashAdvertFail, and a non-null advert calls
 * getSplashAdvertSuccess. An advert of type 9001 triggers neither callback, so the view keeps
 * whatever state it had.
 */
package com.app.nanguatv.power.presenter;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.nanguatv.power.model.PowerModel;
import com.app.nanguatv.power.view.PowerView;

public class PowerPresenter extends BasePresenter<PowerModel, PowerView> {


    public PowerPresenter(PowerView mvpView) {
        super(mvpView);
    }

    @Override
    protected PowerModel createModel() {
        return new PowerModel();
    }

    public void getAdvert() {
        // toSubscribe, from BasePresenter, subscribes the model's Observable with these handlers,
        // and each call starts a new request.
        toSubscribe(mvpModel.getAdvert("power"), new HttpRequestSuccess<AdvertBean>() {
            @Override
            protected void onSuccess(AdvertBean data) {
                if (data == null) {
                    mvpView.getSplashAdvertFail();
                } else {
                    // type 9001 is ignored
                    if (data.getType() != 9001) {
                        mvpView.getSplashAdvertSuccess(data);
                    }

                }
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable throwable) {
                mvpView.getSplashAdvertFail();
            }
        });

    }
}

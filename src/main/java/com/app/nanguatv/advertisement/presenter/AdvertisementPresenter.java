/*
 * Fetches the splash ad configuration and routes it to the view by its type. If a response is
 * already cached in SplashPresenter.data, it is used without a network request. Otherwise the
 * model's request with flag "launchAd" is subscribed through toSubscribe, and any error is
 * reported to the view as a failure.
 */
package com.app.nanguatv.advertisement.presenter;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.nanguatv.advertisement.model.AdvertisementModel;
import com.app.nanguatv.advertisement.view.IAdvertisementView;
import com.app.nanguatv.splash.bean.SplashAdvertBean;
import com.app.nanguatv.splash.presenter.SplashPresenter;

public class AdvertisementPresenter extends BasePresenter<AdvertisementModel, IAdvertisementView> {

    public AdvertisementPresenter(IAdvertisementView iView) {
        super(iView);
    }

    @Override
    protected AdvertisementModel createModel() {
        return new AdvertisementModel();
    }

    public void getSplashAdvert() {
        if (SplashPresenter.data != null) {
            showAd(SplashPresenter.data);
        } else {
            toSubscribe(mvpModel.getSplashAdvert("launchAd"), new HttpRequestSuccess<SplashAdvertBean>() {
                @Override
                protected void onSuccess(SplashAdvertBean data) {
                    showAd(data);
                }
            }, new HttpRequestError() {
                @Override
                protected void onError(Throwable e) {
                    if (mvpView != null) {
                        mvpView.getSplashAdvertFail();
                    }
                }
            });
        }
    }

    /**
     * Routing by type: 1 shows an image ad from the nested DataBean, 2 and 4 pass data.getCode()
     * to getSplashAdvertTwo and getSplashAdvertFour, and any value other than 3 is a failure. For
     * example, type 4 with code "abc" calls getSplashAdvertFour("abc"). A null response, or type 1
     * with no data, also fails.
     */
    private void showAd(SplashAdvertBean data) {
        // If the view has been detached, the response is dropped.
        if (mvpView == null) {
            return;
        }
        if (data == null) {
            mvpView.getSplashAdvertFail();
        } else {
            int type = data.getType();
            if (type == 1) {
                SplashAdvertBean.DataBean bean = data.getData();
                if (bean == null) {
                    mvpView.getSplashAdvertFail();
                } else {
                    mvpView.getSplashAdvertOne(bean.getTitle(), bean.getImg(), bean.getUrl());
                }
            } else if (type == 2) {
                mvpView.getSplashAdvertTwo(data.getCode());
            } else if (type == 3) {
                // type 3 is ignored
            } else if (type == 4) {
                mvpView.getSplashAdvertFour(data.getCode());
            } else {
                mvpView.getSplashAdvertFail();
            }
        }
    }
}

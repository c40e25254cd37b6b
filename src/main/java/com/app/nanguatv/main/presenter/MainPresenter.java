/*
 * Requests the notice and the splash advert through the model and forwards the results to the
 * view. The notice is shown only when it is forced and its version differs from the one saved in
 * shared preferences. Its version is saved before it is shown, so the same notice is not shown
 * again. Failures and empty responses hide the notice or report the advert as failed.
 */
package com.app.nanguatv.main.presenter;

import android.text.TextUtils;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.nanguatv.main.bean.NoticeBean;
import com.app.nanguatv.main.model.MainModel;
import com.app.nanguatv.main.view.MainView;
import com.blankj.utilcode.util.SPUtils;

public class MainPresenter extends BasePresenter<MainModel, MainView> {

    public MainPresenter(MainView mvpView) {
        super(mvpView);
    }

    @Override
    protected MainModel createModel() {
        return new MainModel();
    }


    public String getIMEI() {
        return BaseModel.getDeviceIMEI();
    }

    public void getNotice() {
        toSubscribe(mvpModel.getNotice(), new HttpRequestSuccess<BaseResponse<NoticeBean>>() {
            @Override
            protected void onSuccess(BaseResponse<NoticeBean> data) {
                if (data == null) {
                    mvpView.hideNotice();
                } else {
                    NoticeBean noticeBean = data.getData();
                    if (noticeBean == null) {
                        mvpView.hideNotice();
                    } else {
                        // Example: with 3 saved and 3 received, the method returns without showing
                        // or hiding anything. With 3 saved and 4 received with isForce 1, it saves
                        // 4 and shows the content. When nothing has been saved yet, the comparison
                        // is skipped.
                        String version = SPUtils.getInstance().getString("noticeVersion");
                        if (!TextUtils.isEmpty(version) && version.equals(noticeBean.getVersion())) {
                            return;
                        }

                        // A notice that is not forced returns before its version is saved, so it
                        // is checked again on the next request. Neither this return nor the one
                        // above calls hideNotice.
                        if (noticeBean.getIsForce() == 0) {
                            return;
                        }

                        //保存
                        SPUtils.getInstance().put("noticeVersion", noticeBean.getVersion());

                        mvpView.showNotice(noticeBean.getContent());
                    }
                }
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable throwable) {
                mvpView.hideNotice();
            }
        });
    }

    public void getSplashAdvert() {
        toSubscribe(mvpModel.getSplashAdvert("interstitialAd"), new HttpRequestSuccess<AdvertBean>() {
            @Override
            protected void onSuccess(AdvertBean data) {
                if (data == null) {
                    mvpView.getAdvertFail();
                } else {
                    mvpView.getAdvertSuccess(data);
                }
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable throwable) {
                mvpView.getAdvertFail();
            }
        });
    }
}

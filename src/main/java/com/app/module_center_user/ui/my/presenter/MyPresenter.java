/*
 * Supplies the user-center screen with two fixed menu lists and runs two network loads, reporting
 * each result to MyView. The menu lists are rebuilt on every call from hardcoded titles and mipmap
 * icons. getSplashAdvert and getUserInfo pass the model's Observable to toSubscribe with a success
 * callback and an error callback. Each callback ends in one success or fail call on the view, and
 * a null response body counts as a failure.
 */
package com.app.module_center_user.ui.my.presenter;

import android.util.Log;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_center_user.R;
import com.app.module_center_user.ui.my.bean.MyAdapterBean;
import com.app.module_center_user.ui.my.bean.UserInfoBean;
import com.app.module_center_user.ui.my.model.MyModel;
import com.app.module_center_user.ui.my.view.MyView;

import java.util.ArrayList;
import java.util.List;

public class MyPresenter extends BasePresenter<MyModel, MyView> {
    public MyPresenter(MyView view) {
        super(view);
    }

    @Override
    protected MyModel createModel() {
        return new MyModel();
    }

    /**
     * Returns a new list on each call, so a caller may change it without affecting later calls;
     * the three entries keep this order.
     */
    public List<MyAdapterBean> getUseData() {
        List<MyAdapterBean> list = new ArrayList<>();
        list.add(new MyAdapterBean("观看历史", R.mipmap.icon_user_history));
        list.add(new MyAdapterBean("收藏", R.mipmap.icon_user_collection));
        list.add(new MyAdapterBean("下载", R.mipmap.icon_user_download));
        return list;
    }

    /**
     * Five entries, rebuilt per call just like getUseData; the adapter shows them in insertion
     * order.
     */
    public List<MyAdapterBean> getOtherData() {
        List<MyAdapterBean> list = new ArrayList<>();
        list.add(new MyAdapterBean("关于我们", R.mipmap.icon_user_about));
        list.add(new MyAdapterBean("用户协议", R.mipmap.icon_user_agreement_1));
        list.add(new MyAdapterBean("隐私政策", R.mipmap.icon_user_privacy));
        list.add(new MyAdapterBean("客服中心", R.mipmap.icon_user_contact));
        list.add(new MyAdapterBean("设置", R.mipmap.icon_user_setting));
        return list;
    }

    public void getSplashAdvert() {
        toSubscribe(mvpModel.getAdvert("person"), new HttpRequestSuccess<AdvertBean>() {
            @Override
            protected void onSuccess(AdvertBean data) {
                // A null body is reported through the same getAdvertFail path as a network error.
                if (null == data) {
                    mvpView.getAdvertFail();
                } else {
                    mvpView.getAdvertSuccess(data);
                }
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable e) {
                // Logs the message before reporting failure; e.getMessage() may be null, which is
                // then printed as "null".
                Log.e("ddd","onError --" + e.getMessage());
                mvpView.getAdvertFail();
            }
        });
    }

    public void getUserInfo() {
        toSubscribe(mvpModel.getUserInfo(), new HttpRequestSuccess<BaseResponse<UserInfoBean>>() {
            @Override
            protected void onSuccess(BaseResponse<UserInfoBean> data) {
                if (null == data) {
                    mvpView.getUserInfoFail();
                } else {
                    // Unwraps BaseResponse and hands only its inner data to the view; the
                    // wrapper's other fields are not looked at here.
                    mvpView.getUserInfoSuccess(data.getData());
                }
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable e) {
                // Unlike the advert path, the error is passed to the view without being logged.
                mvpView.getUserInfoFail();
            }
        });
    }

}

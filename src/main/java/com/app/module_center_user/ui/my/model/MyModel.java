/*
 * Builds request parameter maps for the user-center screen and passes them to Retrofit-generated
 * UserCenterService calls. It returns the RxJava Observables unchanged, so subscribing and
 * threading are left to the presenter.
 */
package com.app.module_center_user.ui.my.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.module_center_user.api.service.UserCenterService;
import com.app.module_center_user.ui.my.bean.UserInfoBean;

import io.reactivex.Observable;

import java.util.Map;

public class MyModel  extends BaseModel {

   /**
    * Built once per model against Api.getCommonUrl(); only getAdvert goes through this instance.
    */
   private final UserCenterService centerService =  RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(UserCenterService.class);

    public Observable<AdvertBean> getAdvert(String flag) {
        Map<String, Object> mapParams = appendParams();
        // The flag is added after the shared BaseModel parameters, so it overwrites any flag entry
        // those already contain.
        mapParams.put("flag",flag);
        return centerService.getAdvert(mapParams);
    }

    public Observable<BaseResponse<UserInfoBean>> getUserInfo() {
        Map<String, Object> mapParams = appendParams();
        // Builds a new service against Api.COMMON_URL_GRAY on each call instead of using
        // centerService.
        return RetrofitClient.getInstance().createRetrofit(Api.COMMON_URL_GRAY).create(UserCenterService.class).getUserInfo(mapParams);

    }
}

/*
 * Builds the splash advertisement request from the common parameters of appendParams plus a "flag"
 * entry, which are sent as query parameters through MainService.getSplashAdvert on a Retrofit
 * client for Api.getCommonUrl().
 */
package com.app.nanguatv.advertisement.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.nanguatv.api.service.MainService;
import com.app.nanguatv.splash.bean.SplashAdvertBean;

import io.reactivex.Observable;

import java.util.Map;

public class AdvertisementModel extends BaseModel {

    public Observable<SplashAdvertBean> getSplashAdvert(String flag) {
        Map<String, Object> map = appendParams();
        map.put("flag", flag);
        return RetrofitClient.getInstance()
                .createRetrofit(Api.getCommonUrl())
                .create(MainService.class)
                .getSplashAdvert(map);
    }
}

/*
 * Builds a Retrofit service for the common base URL once per instance and exposes two requests,
 * each sending the base model's common parameters.
 */
package com.app.nanguatv.main.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.nanguatv.api.service.MainService;
import com.app.nanguatv.main.bean.NoticeBean;

import io.reactivex.Observable;

import java.util.Map;

public class MainModel extends BaseModel {

    private final MainService mainService;

    public MainModel() {
        mainService = RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(MainService.class);
    }

    public Observable<BaseResponse<NoticeBean>> getNotice() {
        return mainService.getNotice(appendParams());
    }

    public Observable<AdvertBean> getSplashAdvert(String position) {
        // appendParams supplies the shared request parameters and the position is added under the
        // key flag, so a call with interstitialAd sends flag=interstitialAd.
        Map<String, Object> params = appendParams();
        params.put("flag", position);
        return mainService.getAdvert(params);
    }
}

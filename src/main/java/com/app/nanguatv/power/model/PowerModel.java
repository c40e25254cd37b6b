/*
 * Builds the advert request from appendParams' shared parameters plus a "flag" entry, sent through
 * MainService.getAdvert on Retrofit for the current Api.getCommonUrl().
 */
package com.app.nanguatv.power.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.nanguatv.api.service.MainService;

import io.reactivex.Observable;

import java.util.Map;

public class PowerModel extends BaseModel {
    public Observable<AdvertBean> getAdvert(String type) {
        Map<String, Object> map = appendParams();
        map.put("flag", type);
        return RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(MainService.class).getAdvert(map);
    }
}

/*
 * Builds the home service once, against the common base URL, and exposes the category list request
 * using the shared parameters from appendParams.
 */
package com.app.module_home.ui.home.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.module_home.api.service.HomeService;
import com.app.module_home.ui.home.bean.HomeClassificationBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class HomeModel extends BaseModel {

    private final HomeService homeService;

    public HomeModel() {
        homeService = RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(HomeService.class);
    }

    public Observable<List<HomeClassificationBean>> getHomeClassification() {
        // The parameter map comes from the base model, so this request carries the base model's
        // common fields.
        Map<String, Object> params = appendParams();
        return homeService.getHomeClassification(params);
    }
}

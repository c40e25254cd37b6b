/*
 * Builds the classification request: the parameter map from appendParams is passed to a
 * FindService that Retrofit creates once per model against the common base URL, and the resulting
 * Observable is returned without being subscribed here.
 */
package com.app.module_find.ui.videoTop.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.module_find.api.service.FindService;
import com.app.module_find.ui.videoTop.bean.FindVideoTopClassificationBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class VideoTopModel extends BaseModel {

    private final FindService findService = RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(FindService.class);

    public Observable<List<FindVideoTopClassificationBean>> getFindVideoTopClassification() {
        Map<String, Object> map = appendParams();
        return findService.getFindVideoTopClassification(map);
    }
}

/*
 * Builds the request for one topic's detail. It starts from the map returned by appendParams(),
 * adds the topic id under "id" and hands the map to the Retrofit service, returning the Observable
 * for the presenter to subscribe to.
 */
package com.app.module_find.ui.specialdetail.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.module_find.api.service.FindService;
import com.app.module_find.ui.specialdetail.bean.SpecialDetailBean;

import io.reactivex.Observable;

import java.util.Map;

public class SpecialDetailModel extends BaseModel {

    /**
     * Service proxy built once per model instance against the common base URL.
     */
    private final FindService findService = RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(FindService.class);

    public Observable<BaseResponse<SpecialDetailBean>> getTopicDetail(int topicId) {
        Map<String, Object> map = appendParams();
        map.put("id", topicId);
        return findService.getTopicDetail(map);
    }
}

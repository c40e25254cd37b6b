/*
 * Builds the request for one page of a ranked video list. It takes the common parameters from
 * appendParams, adds id, sort_type and page, and sends them through FindService at the common base
 * URL. The service's Observable is returned unchanged.
 */
package com.app.module_find.ui.videoTopDetail.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.module_find.api.service.FindService;
import com.app.module_find.ui.videoTopDetail.bean.FindVideoTopListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class VideoTopDetailModel extends BaseModel {
    private final FindService findService;

    public VideoTopDetailModel() {
        // The Retrofit service is created once for each model instance and reused by every
        // request.
        this.findService = RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(FindService.class);
    }

    public Observable<List<FindVideoTopListBean>> getFindVideoTopList(int id, String sort_type, int page) {
        Map<String, Object> params = appendParams();
        params.put("id", id);
        params.put("sort_type", sort_type);
        params.put("page", page);
        return findService.getFindVideoTopList(params);
    }
}

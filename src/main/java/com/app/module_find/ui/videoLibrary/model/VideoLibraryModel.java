/*
 * Builds request maps for the video library endpoints and returns the service observables without
 * subscribing; the presenter subscribes to them.
 */
package com.app.module_find.ui.videoLibrary.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.module_find.api.service.FindService;
import com.app.module_find.ui.videoLibrary.bean.FindVideoVodListBean;
import com.app.module_find.ui.videoTop.bean.FindVideoTopClassificationBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class VideoLibraryModel extends BaseModel {
    private final FindService findService;

    public VideoLibraryModel() {
        // The service is created once per model instance against the common base URL.
        findService = RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(FindService.class);
    }

    public Observable<List<FindVideoTopClassificationBean>> getFindVideoClassification() {
        Map<String, Object> requestParams = appendParams();
        return findService.getFindVideoTopClassification(requestParams);
    }

    public Observable<FindVideoVodListBean> getFindVideoVodList(Map<String, Object> params, int page) {
        Map<String, Object> requestParams = appendParams();
        // Order matters: caller filters are merged over the base params from appendParams, then
        // page is written last, so a filter map already holding page 1 is overridden by a page
        // argument of 3.
        requestParams.putAll(params);
        requestParams.put("page", page);
        return findService.getFindVideoVodList(requestParams);
    }
}

/*
 * Builds the paged search request for one category and hands it to the home Retrofit service. The
 * request starts from the shared parameter map returned by appendParams, then adds the page size,
 * page number, tid and video name.
 */
package com.app.module_home.ui.searchDetail.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.module_home.api.service.HomeService;
import com.app.module_home.ui.search.bean.SearchBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SearchDetailModel extends BaseModel {

    /**
     * The service is created once per model instance, against the common base URL.
     */
    private final HomeService service = RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(HomeService.class);

    /**
     * Fixed page size of 20, sent with every request from this model.
     */
    public static final int pageSize = 20;

    /***
     * 根据tid获取视频搜索
     *
     * @param tid
     * @return
     */
    public Observable<BaseResponse<List<SearchBean.DataBean>>> getMoreSearch(int page, int tid, String videoName) {
        // appendParams comes from BaseModel. Map.put replaces values, so if that map already holds
        // one of the four keys below, the value set here wins.
        Map<String, Object> map = appendParams();
        map.put("pageSize", pageSize);
        map.put("page", page);
        map.put("tid", tid);
        map.put("video_name", videoName);
        return service.getMoreSearch(map);
    }
}

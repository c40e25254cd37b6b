/*
 * Retrofit declaration of the find module's five GET requests. Each takes its query parameters as
 * one map, so callers add paging or filter keys without changing signatures. Each returns an
 * RxJava Observable that emits the parsed response.
 */
package com.app.module_find.api.service;

import com.app.common_sdk.bean.BaseResponse;
import com.app.module_find.api.api.Api;
import com.app.module_find.ui.special.bean.SpecialListBean;
import com.app.module_find.ui.specialdetail.bean.SpecialDetailBean;
import com.app.module_find.ui.videoLibrary.bean.FindVideoVodListBean;
import com.app.module_find.ui.videoTop.bean.FindVideoTopClassificationBean;
import com.app.module_find.ui.videoTopDetail.bean.FindVideoTopListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Response shapes differ by endpoint: topic detail is wrapped in BaseResponse, the category and
 * ranking calls parse a bare JSON array into a List, and topic list and video library parse
 * straight into their beans.
 */
public interface FindService {


    /**
     * 发现--专题
     */
    @GET(Api.FIND_TOPIC_LIST)
    Observable<SpecialListBean> getTopicData(
            @QueryMap Map<String, Object> maps
    );


    /**
     * 发现--专题详情
     */
    @GET(Api.FIND_TOPIC_LIST_DETAIL)
    Observable<BaseResponse<SpecialDetailBean>> getTopicDetail(
            @QueryMap Map<String, Object> maps
    );


    /**
     * 发现--排行榜--分类
     */
    @GET(Api.FIND_CLASSIFICATION)
    Observable<List<FindVideoTopClassificationBean>> getFindVideoTopClassification(
            @QueryMap Map<String, Object> maps
    );

    /**
     * 发现--热榜
     */
    @GET(Api.FIND_VIDEO_TOP_LIST)
    Observable<List<FindVideoTopListBean>> getFindVideoTopList(
            @QueryMap Map<String, Object> maps
    );

    /**
     * 发现--影片库
     */
    @GET(Api.FIND_VIDEO_VOD_LIST)
    Observable<FindVideoVodListBean> getFindVideoVodList(
            @QueryMap Map<String, Object> maps
    );

}

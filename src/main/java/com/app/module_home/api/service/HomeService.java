/*
 * Retrofit interface for the home and search endpoints. Every method is a GET whose query string
 * is built only from the map passed in, and each returns an RxJava Observable. The home and advert
 * calls deserialize straight into their beans, while the search calls are wrapped in BaseResponse.
 */
package com.app.module_home.api.service;

import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.BaseResponse;
import com.app.module_home.api.api.Api;
import com.app.module_home.ui.home.bean.HomeClassificationBean;
import com.app.module_home.ui.homeTab.bean.HomeDataBean;
import com.app.module_home.ui.search.bean.SearchBean;
import com.app.module_home.ui.search.bean.SearchHotBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface HomeService {
    /**
     * 首页数据
     */
    @GET(Api.HOME_DATA)
    Observable<HomeDataBean> getHomeData(@QueryMap Map<String, Object> data);

    /**
     * 首页更多视频数据
     */
    @GET(Api.HOME_MORE_DATA)
    Observable<HomeDataBean.VideoBean> getHomeMoreData(@QueryMap Map<String, Object> data);

    /**
     * 首页导航分类
     */
    @GET(Api.HOME_CLASSIFICATION)
    Observable<List<HomeClassificationBean>> getHomeClassification(@QueryMap Map<String, Object> data);

    /**
     * 获取广告
     */
    @GET(Api.HOME_ADVERT)
    Observable<AdvertBean> getAdvert(@QueryMap Map<String, Object> data);

    /**
     * 获取热门搜索
     */
    @GET(Api.SEARCH_HOT_SEARCH)
    Observable<BaseResponse<List<SearchHotBean>>> getHotSearch(@QueryMap Map<String, Object> data);

    /**
     * 得到搜索联想词
     */
    @GET(Api.SEARCH_SEARCH_KEYWORD)
    Observable<BaseResponse<List<String>>> getSearchKeyword(@QueryMap Map<String, Object> data);

    /**
     * 得到搜索结果
     */
    @GET(Api.SEARCH_SEARCH)
    Observable<BaseResponse<List<SearchBean>>> getSearch(@QueryMap Map<String, Object> data);

    /**
     * Loads further search results. It returns a list of the inner DataBean type, while getSearch
     * returns SearchBean.
     */
    @GET(Api.SEARCH_SEARCH_MORE)
    Observable<BaseResponse<List<SearchBean.DataBean>>> getMoreSearch(@QueryMap Map<String, Object> data);


}

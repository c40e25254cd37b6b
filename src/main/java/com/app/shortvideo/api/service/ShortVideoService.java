/*
 * Retrofit service for the short video endpoints. Each method issues a GET to a path from Api and
 * sends the given map as query parameters. Each returns an RxJava Observable that delivers the
 * parsed body. videoParse instead takes a full URL through @Url, so the request goes to whatever
 * parse API the caller passes rather than to a fixed path.
 */
package com.app.shortvideo.api.service;

import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.BaseResponse;
import com.app.shortvideo.api.api.Api;
import com.app.shortvideo.ui.recommend.bean.ShortVideoListBean;
import com.app.shortvideo.ui.videoRecommend.bean.VideoIsLikeBean;
import com.app.shortvideo.ui.videoRecommend.bean.VideoParseBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ShortVideoService {

    /**
     * 获取短视频列表
     */
    @GET(Api.SHORT_VIDEO_LIST)
    Observable<ShortVideoListBean> getShortVideoList(@QueryMap Map<String, Object> params);

    /**
     * 点赞视频
     */
    @GET(Api.SHORT_VIDEO_LIKE)
    Observable<VideoIsLikeBean> shortVideoLike(@QueryMap Map<String, Object> params);

    /**
     * 短视频 修改集
     */
    @GET(Api.SHORT_HITS_UPDATE)
    Observable<BaseResponse<Object>> shortHitsUpdate(@QueryMap Map<String, Object> params);


    /**
     * 获取广告
     */
    @GET(Api.VIDEO_ADVERT)
    Observable<AdvertBean> getAdvert(@QueryMap Map<String, Object> params);

    /**
     * 解析地址
     */
    @GET
    Observable<BaseResponse<VideoParseBean>> videoParse(@Url String parseApi);
}

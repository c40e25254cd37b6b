/*
 * Builds the requests for the recommend screen and returns them as Retrofit Observables for the
 * presenter to subscribe to. Most methods start from the common map given by appendParams and add
 * one endpoint-specific key. videoParse passes its code straight to the service instead. The
 * service is created once per model, against the common base url.
 */
package com.app.shortvideo.ui.recommend.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.shortvideo.api.service.ShortVideoService;
import com.app.shortvideo.ui.recommend.bean.ShortVideoListBean;
import com.app.shortvideo.ui.videoRecommend.bean.VideoIsLikeBean;
import com.app.shortvideo.ui.videoRecommend.bean.VideoParseBean;

import io.reactivex.Observable;

import java.util.Map;

public class RecommendModel extends BaseModel {

    private final ShortVideoService shortVideoService;

    public RecommendModel() {
        // The service instance is built here and reused by every request this model makes.
        shortVideoService = RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(ShortVideoService.class);
    }

    //获取开屏广告
    public Observable<AdvertBean> getSplashAdvert(String flag) {
        Map<String, Object> map = appendParams();
        map.put("flag", flag);
        return shortVideoService.getAdvert(map);
    }
    //获取推荐栏目的短视频列表
    public Observable<ShortVideoListBean> getShortVideoList(String page) {
        Map<String, Object> map = appendParams();
        // The page number is sent as a string; the presenter converts its int with String.valueOf.
        map.put("page", page);
        return shortVideoService.getShortVideoList(map);
    }
    //获取视频解析
    public Observable<BaseResponse<VideoParseBean>> videoParse(String code) {
        // This is the only request built without the common parameter map.
        return shortVideoService.videoParse(code);
    }

    //点赞动作
    public Observable<BaseResponse<Object>> shortHitsUpdate(String vid, String tag) {
        Map<String, Object> map = appendParams();
        map.put("id", vid);
        // The presenter sends "1" to like and "2" to unlike.
        map.put("type", tag);
        return shortVideoService.shortHitsUpdate(map);
    }

    //判断视频是否被点赞过
    public Observable<VideoIsLikeBean> shortVideoLike(String id) {
        Map<String, Object> map = appendParams();
        map.put("id", id);
        return shortVideoService.shortVideoLike(map);
    }
}

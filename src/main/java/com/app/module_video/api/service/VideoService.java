/*
 * Retrofit interface for the video module's GET calls, each returning an RxJava Observable. The
 * detail, advert and hit-count calls send their parameters as a query map on a fixed path. The
 * parse call instead takes a whole URL.
 */
package com.app.module_video.api.service;

import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.widget.video.VideoDetailBean;
import com.app.module_video.api.api.Api;
import com.app.module_video.ui.video.bean.VideoParseBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface VideoService {

    /***
     * 播放视频地址解析
     *
     * @param url 完整的解析请求地址
     * @return
     */
    @GET()
    Observable<BaseResponse<VideoParseBean>> videoParse(@Url String url);

    /***
     * 视频详情
     *
     * @return
     */
    @GET(Api.VIDEO_DETAIL)
    Observable<BaseResponse<VideoDetailBean>> videoDetail(@QueryMap Map<String, Object> params);

    /***
     * 广告
     *
     * @return
     */
    @GET(Api.VIDEO_ADVERT)
    Observable<AdvertBean> getAdvert(@QueryMap Map<String, Object> params);


    /***
     * 更新视频点击量
     * @return
     */
    @GET(Api.VIDEO_HOT_UPDATE)
    Observable<Object> videoHotUpdate(@QueryMap Map<String, Object> params);
}

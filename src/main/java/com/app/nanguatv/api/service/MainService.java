/*
 * Retrofit declarations for the app's GET endpoints, each taking its parameters as a query map and
 * returning an RxJava Observable. The paths come from Api; getSplashAdvert and getAdvert call the
 * same advert path but parse the body into different bean types.
 */
package com.app.nanguatv.api.service;

import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.BaseResponse;
import com.app.nanguatv.api.api.Api;
import com.app.nanguatv.main.bean.NoticeBean;
import com.app.nanguatv.splash.bean.ReportDeviceBean;
import com.app.nanguatv.splash.bean.SplashAdvertBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MainService {

    @GET(Api.REPORT_DEVICE)
    Observable<BaseResponse<ReportDeviceBean>> getReportDevice(@QueryMap Map<String, Object> map);

    /**
     * 开屏广告
     */
    @GET(Api.MAIN_SPLASH_ADVERT)
    Observable<SplashAdvertBean> getSplashAdvert(@QueryMap Map<String, Object> map);

    /**
     * 广告
     */
    @GET(Api.MAIN_SPLASH_ADVERT)
    Observable<AdvertBean> getAdvert(@QueryMap Map<String, Object> map);

    /**
     * 公告信息
     */
    @GET(Api.NOTICE_URL)
    Observable<BaseResponse<NoticeBean>> getNotice(@QueryMap Map<String, Object> map);
}

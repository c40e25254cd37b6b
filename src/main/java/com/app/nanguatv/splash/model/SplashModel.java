/*
 * Builds the parameter maps for the splash screen's two requests and returns each one as an RxJava
 * Observable from a MainService created by RetrofitClient. Each map starts from appendParams() in
 * BaseModel, and then the call-specific keys are added. Nothing is sent until the Observable is
 * subscribed, which SplashPresenter does through toSubscribe.
 */
package com.app.nanguatv.splash.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.application.BaseApplication;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.common_sdk.utils.ChannelUtil;
import com.app.nanguatv.api.service.MainService;
import com.app.nanguatv.splash.bean.ReportDeviceBean;
import com.app.nanguatv.splash.bean.SplashAdvertBean;

import io.reactivex.Observable;

import java.util.Map;

public class SplashModel extends BaseModel {

    /**
     * The flag value selects which advert is requested; SplashPresenter passes "launchAd". The
     * base URL is resolved through Api.getCommonUrl() at call time.
     */
    public Observable<SplashAdvertBean> getSplashAdvert(String flag) {
        Map<String, Object> map = appendParams();
        map.put("flag", flag);
        return RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(MainService.class)
                .getSplashAdvert(map);
    }

    /**
     * lastAPPDistrict is sent as "district" and lastAPPMessage as "message". The channel
     * name is always added from the application instance.
     */
    public Observable<BaseResponse<ReportDeviceBean>> getReportDevice(double lastAPPLatitude, double lastAPPLongitude,
                                                                      String lastAPPCity, String lastAPPProvince,
                                                                      String lastAPPDistrict, String lastAPPMessage, String lastAPPAdCode) {
        Map<String, Object> map = appendParams();
        // The coordinates go in as boxed Double values; how they are encoded is left to the
        // MainService call.
        map.put("lat", lastAPPLatitude);
        map.put("lng", lastAPPLongitude);
        map.put("city", lastAPPCity);
        map.put("province", lastAPPProvince);
        map.put("district", lastAPPDistrict);
        map.put("message", lastAPPMessage);
        map.put("adcode", lastAPPAdCode);
        map.put("channel", ChannelUtil.getChannelName(BaseApplication.getInstance()));
        // Unlike getSplashAdvert, this reads the Api.COMMON_URL field directly instead of calling
        // Api.getCommonUrl().
        return RetrofitClient.getInstance().createRetrofit(Api.COMMON_URL).create(MainService.class)
                .getReportDevice(map);
    }

}

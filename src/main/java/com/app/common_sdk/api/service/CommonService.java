/*
 * Declares the system configuration request for Retrofit, with each map entry sent as a query
 * parameter; the request goes out when the returned Observable is subscribed. The leading slash
 * makes the path absolute, so only the host of the base URL is kept.
 */
package com.app.common_sdk.api.service;

import com.app.common_sdk.utils.updata.SysConfigModel;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CommonService {

    /**
     * System configuration, holding the latest Android version for the update check.
     */
    @GET("/api.php/provide/system_config")
    Observable<SysConfigModel> getSystemConfig(@QueryMap Map<String, Object> maps);
}

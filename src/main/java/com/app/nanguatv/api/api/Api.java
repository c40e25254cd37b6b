/*
 * Relative endpoint paths, used by MainService as Retrofit @GET paths.
 */
package com.app.nanguatv.api.api;

public interface Api {


    String REPORT_DEVICE = "/api.php/provide/report_device";
    String MAIN_SPLASH_ADVERT = "/api.php/provide/advert";
    String NOTICE_URL = "/api.php/provide/notice";
    String USER_INFO = "/api.php/provide/user_info";
}

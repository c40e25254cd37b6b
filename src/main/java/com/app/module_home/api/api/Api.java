/*
 * Relative endpoint paths for the home, advert and search requests. They are compile-time
 * constants so that HomeService can use them inside its @GET annotations.
 */
package com.app.module_home.api.api;

public interface Api {
    /**
     * 首页数据
     */
    String HOME_DATA = "/api.php/provide/home_data";
    /**
     * 首页更多视频数据
     */
    String HOME_MORE_DATA = "/api.php/provide/vod_more_list";
    /**
     * 首页导航分类
     */
    String HOME_CLASSIFICATION = "/api.php/provide/home_nav";

    /**
     * 首页广告
     */
    String HOME_ADVERT = "/api.php/provide/advert";

    /**
     * 热门搜索
     */
    String SEARCH_HOT_SEARCH = "/api.php/provide/hot_search";

    /**
     * 输入时联想词
     */
    String SEARCH_SEARCH_KEYWORD = "api.php/provide/search_word";

    /**
     * 搜索结果
     */
    String SEARCH_SEARCH = "api.php/provide/search_result";

    /**
     * 搜索结果更多
     */
    String SEARCH_SEARCH_MORE = "api.php/provide/search_result_more";

}

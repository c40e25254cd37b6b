/*
 * Relative endpoint paths for the find module's topic list, topic detail, ranking categories,
 * ranking list and video library requests. FindService uses them as Retrofit GET paths.
 */
package com.app.module_find.api.api;

public interface Api {

    /**
     * 发现--专题
     * 地址
     */
    String FIND_TOPIC_LIST = "/api.php/provide/topic_list";

    /**
     * 发现--专题详情
     */
    String FIND_TOPIC_LIST_DETAIL = "/api.php/provide/topic_detail";

    /**
     * 发现--排行榜--分类
     */
    String FIND_CLASSIFICATION = "/api.php/provide/home_nav";

    /**
     * 发现--视频--排行榜-详情
     */
    String FIND_VIDEO_TOP_LIST = "/api.php/provide/vod_rank";

    /**
     * 发现--影片库
     */
    String FIND_VIDEO_VOD_LIST = "/api.php/provide/vod_list";


}

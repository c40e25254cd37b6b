/*
 * Relative endpoint paths for the video module. Retrofit GET annotations in the video service join
 * them to the base URL.
 */
package com.app.module_video.api.api;

public interface Api {

    /***
     * 视频详情
     */
    String VIDEO_DETAIL = "/api.php/provide/vod_detail";

    /***
     * 广告
     */
    String VIDEO_ADVERT = "/api.php/provide/advert";

    /***
     * 更新播放热度
     */
    String VIDEO_HOT_UPDATE = "/api.php/provide/hits_update";

    /***
     * 视频解析
     */
    String VIDEO_PARSE = "/api.php/provide/vod_parse";
}

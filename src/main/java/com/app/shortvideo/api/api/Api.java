/*
 * Relative endpoint paths that ShortVideoService's GET annotations resolve against the Retrofit
 * base URL.
 */
package com.app.shortvideo.api.api;

public interface Api {
    String SHORT_VIDEO_LIST = "/api.php/provide/svod_list";
    String SHORT_VIDEO_LIKE = "/api.php/provide/svod_like";
    String SHORT_HITS_UPDATE = "/api.php/provide/s_hits_update";
    String VIDEO_ADVERT = "/api.php/provide/advert";
}

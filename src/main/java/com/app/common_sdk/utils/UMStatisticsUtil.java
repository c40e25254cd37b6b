/*
 * Reports app events to Umeng analytics: each static method packs its arguments into a map and
 * sends one MobclickAgent event under a fixed or derived event id, keeping no state between calls.
 */
package com.app.common_sdk.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UMStatisticsUtil {

    /**
     * Private so the class is used only through its static methods.
     */
    private UMStatisticsUtil() {
    }

    /**
     * 开始播放视频
     * @param context
     * @param videoId
     * @param videoName
     */
    public static void videoName(Context context, String videoId, String videoName) {
        // Same keys as videoPlay, but sent as "play_video" rather than "play_now", so the two are
        // counted as separate events.
        Map<String, Object> map = new HashMap<>(2);
        map.put("videoName", videoName);
        map.put("videoId", videoId);
        MobclickAgent.onEventObject(context, "play_video", map);
    }

    /**
     * 开始播放视频
     * @param context
     * @param videoId
     * @param videoName
     */
    public static void videoPlay(Context context, String videoId, String videoName) {
        Map<String, Object> mapPlayNow = new HashMap<>(1);
        mapPlayNow.put("videoName", videoName);
        mapPlayNow.put("videoId", videoId);
        MobclickAgent.onEventObject(context, "play_now", mapPlayNow);
    }


    /**
     * 播放视频错误
     * @param context
     * @param videoName
     * @param url
     * @param position
     * @param errorCode
     * @param errorMsg
     */
    public static void videoError(Context context, String videoName, String url, int position, String errorCode, String errorMsg) {
        Map map = new HashMap(5);
        // position is recorded one-based: videoName "A" with position 0 becomes "A 1".
        map.put("videoName", videoName + " " + (position + 1));
        map.put("errorCode", errorCode);
        map.put("errorMessage", errorMsg);
        map.put("source", url);
        // The error code is part of the event id, so each code counts as its own event: errorCode
        // "1002" sends "play_error1002", and a null code gives "play_errornull".
        MobclickAgent.onEventObject(context, "play_error" + errorCode, map);
    }


    /**
     * 播放视频完成
     * @param context
     * @param videoId
     * @param videoName
     */
    public static void videoComplete(Context context, String videoId, String videoName) {
        Map mapComplete = new HashMap(1);
        mapComplete.put("videoName", videoName);
        mapComplete.put("videoId", videoId);
        MobclickAgent.onEventObject(context, "play_complete", mapComplete);
    }

    /**
     * 信息Banner点击次数
     */
    public static void banner(Context context, String bannerName) {
        Map<String, Object> mapBanner = new HashMap<>(2);
        // The banner name is stored under the key bannerType.
        mapBanner.put("bannerType", bannerName);
        MobclickAgent.onEventObject(context, "banner", mapBanner);
    }

    /**
     * 搜索的视频名称
     */
    public static void search(Context context, String videoName) {
        Map<String, Object> mapSearch = new HashMap<>(1);
        // One event per search, carrying only the searched text under videoName.
        mapSearch.put("videoName", videoName);
        MobclickAgent.onEventObject(context, "search_page", mapSearch);
    }

    /**
     * 服务器地址统计
     * @param context
     * @param imei
     * @param baseUrl
     */
    public static void server(Context context, String imei, String baseUrl) {
        Map<String, Object> mapServer = new HashMap(1);
        // The device identifier and the base URL go out together, one event per call.
        mapServer.put("imei", imei);
        mapServer.put("url", baseUrl);
        MobclickAgent.onEventObject(context, "server", mapServer);
    }

    /**
     * 下载按钮
     * @param context
     * @param videoId
     * @param videoName
     */
    public static void downloadVideo(Context context,String videoId, String videoName) {
        Map<String, Object> downloadVideo = new HashMap<>(2);
        downloadVideo.put("videoName",videoName);
        downloadVideo.put("videoId",videoId);
        MobclickAgent.onEventObject(context, "download_video", downloadVideo);
    }

    /**
     * 投影按钮
     * @param context
     * @param videoId 视频Id
     * @param videoName 视频名称
     * @param episodeNum 集数
     */
    @Deprecated
    public static void projectionVideo(Context context,String videoId, String videoName,int episodeNum) {
        Map<String, Object> mapProjection = new HashMap<>(2);
        // episodeNum is appended as passed, not shifted by one as in videoError: "A" with 3
        // becomes "A 3".
        mapProjection.put("videoName",videoName + " " + episodeNum);
        mapProjection.put("videoId",videoId);
        MobclickAgent.onEventObject(context, "projection_video", mapProjection);
    }
}

/*
 * Central table of route path strings for activities, fragments and services, plus the group
 * prefixes they share. Each path has the form "/group/Name", and most first segments match one of
 * the *_GROUP constants. Callers pass these constants instead of literals, so one edit here
 * changes the key that every user of that constant sends.
 */
package com.app.common_sdk.router;

/**
 * Interface fields are implicitly public static final, so any class can read these values without
 * an instance.
 */
public interface RouterManageCenter {
    /**
     * The first segment of each path is its group; keep a new route's prefix consistent with the
     * module it belongs to.
     */
    String SEARCH_ACTIVITY = "/home/SearchActivity";
    String HOME_ACTIVITY = "/home/HomeActivity";
    String DOWNLOAD_ACTIVITY = "/home/DownloadActivity";
    String DOWNLOAD_LIST_ACTIVITY = "/home/DownloadListActivity";
    String PROJECTION_ACTIVITY = "/video/ProjectionActivity";
    String VIDEO_ACTIVITY = "/video/VideoActivity";
    String OFFLINE_PLAY_VIDEO_ACTIVITY = "/video/OfflinePlayVideoActivity";
    String SHORT_VIDEO_ACTIVITY = "/shortVideo/ShortVideoActivity";
    String APP_MAIN_ACTIVITY = "/app/MainActivity";
    String APP_SPLASH_ACTIVITY = "/app/SplashActivity";

    // 个人中心
    String USER_CENTER_ACTIVITY = "/userCenter/UserCenterActivity";
    // 设置
    String SETTING_ACTIVITY = "/userCenter/SettingActivity";
    // 联系我们
    String CONTACT_ACTIVITY = "/userCenter/ContactActivity";
    // 我的收藏
    String COLLECTION_ACTIVITY = "/userCenter/CollectionActivity";
    // 观看历史
    String WATCH_HISTORY_ACTIVITY = "/userCenter/WatchHistoryActivity";
    // 问题反馈
    String FEED_BACK_ACTIVITY = "/userCenter/FeedbackActivity";
    // 下载存储位置
    String DOWNLOAD_SAVE_LOCATION_ACTIVITY = "/userCenter/DownloadSaveLocationActivity";
    // 关于我们
    String ABOUT_ACTIVITY = "/userCenter/AboutActivity";
    // 个人中心果果天使
    String GG_TS_ACTIVITY = "/userCenter/GgTsActivity";


    /**
     * Fragment routes share the same "/group/Name" scheme as activity routes, so a name must not
     * collide with an activity in the same group.
     */
    String USER_MY_FRAGMENT = "/userCenter/MyFragment";
    String COLLECTION_FRAGMENT = "/userCenter/CollectionFragment";
    //播放记录
    String WATCH_HISTORY_FRAGMENT = "/userCenter/WatchHistoryFragment";
    //缓存
    String DOWNLOAD_FRAGMENT = "/home/DownloadFragment";

    //short video
    String SHORT_VIDEO_FRAGMENT = "/shortVideo/ShortVideoFragment";
    String FOLLOW_FRAGMENT = "/shortVideo/FollowFragment";
    String RECOMMEND_FRAGMENT = "/shortVideo/RecommendFragment";
    String VIDEO_DETAIL_FRAGMENT = "/shortVideo/VideoDetailFragment";

    //home
    String HOME_TAB_FRAGMENT = "/home/HomeTabFragment";
    String SEARCH_TAB_FRAGMENT = "/home/SearchTabFragment";
    String SEARCH_DETAIL_FRAGMENT = "/home/SearchDetailFragment";
    //底部导航
    String HOME_FRAGMENT = "/home/HomeFragment";
    //底部导航
    String FIND_FRAGMENT = "/find/FindFragment";
    String SPECIAL_FRAGMENT = "/find/SpecialFragment";
    String VIDEO_LIBRARY_FRAGMENT = "/find/VideoLibraryFragment";
    String VIDEO_TOP_FRAGMENT = "/find/VideoTopFragment";
    String VIDEO_TOP_DETAIL_FRAGMENT = "/find/VideoTopDetailFragment";
    /**
     * Although it sits among the find fragments, this is an activity route in the "/find" group.
     */
    String SPECIAL_DETAIL_ACTIVITY = "/find/SpecialDetailActivity";

    /**
     * This prefix is the leading segment of APP_MAIN_ACTIVITY and APP_SPLASH_ACTIVITY.
     */
    String APP_GROUP = "/app";

    //离线视频模块
    String OFFLINE_PLAY_VIDEO_FRAGMENT = "/video/OfflinePlayVideoFragment";


    String HOME_GROUP = "/home";
    /**
     * Service routes insert a "service" segment after their group, for example "/home" +
     * "/service/HomeService".
     */
    String HOME_SERVICE = "/home/service/HomeService";

    String FIND_GROUP = "/find";
    String FIND_SERVICE = "/find/service/FindService";

    String SHORT_VIDEO_GROUP = "/shortVideo";
    String SHORT_VIDEO_SERVICE = "/shortVideo/service/ShortVideoService";

    String USER_CENTER_GROUP = "/userCenter";
    String USER_CENTER_SERVICE = "/userCenter/service/UserCenterService";

    String VIDEO_GROUP = "/video";
    String VIDEO_SERVICE = "/video/service/VideoService";

    /**
     * No path in this interface begins with "/service"; the module services above each live under
     * their own group prefix.
     */
    String SERVICE_GROUP = "/service";
}

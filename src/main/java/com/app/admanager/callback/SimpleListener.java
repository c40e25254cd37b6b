/*
 * Close, video-complete and skip callbacks shared by the full-screen and reward listener types.
 */
package com.app.admanager.callback;

public interface SimpleListener {
    void onAdClose();          // 广告关闭时调用

    /**
     * 视频播放完成后的回调
     */
    void onVideoComplete();                 // 视频播完

    void onSkippedVideo();        // 视频跳过的回调
}

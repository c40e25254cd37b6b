/*
 * Callbacks a player view uses to ask its host for the episode list and show text, and to report
 * preparation, failure, episode or source choice and full-screen changes.
 */
package com.app.module_video.widget;

import android.view.View;

import com.app.common_sdk.widget.video.VideoDetailBean;

import java.util.List;

/**
 * 切换全屏视频选集回调
 */
public interface YSPlayStatueListener {
    String getShow();

    List<VideoDetailBean.PlayerInfoBean.VideoInfoBean> getVideoSelect();

    void onPrepared(String url, Object... objects);

    void playFail();

    void selectVideo(int position, boolean fromFullscreen);

    void changePlaySource(View view);

    void hidePopupWindow();

    default void onEnterFullscreen(String url, Object[] objects){}

    default void onQuitFullscreen(String url, Object... objects){}

}

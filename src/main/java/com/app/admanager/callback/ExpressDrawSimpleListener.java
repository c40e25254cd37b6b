/*
 * Render callbacks plus show, load-error, video-error and video-complete events for draw-style
 * express ads.
 */
package com.app.admanager.callback;

import android.view.View;

public interface ExpressDrawSimpleListener extends BaseRenderListener {

    /**
     * 广告展示
     * */
    void onAdShow(View view, int type);

    /**
     * 加载错误
     * */
    void onLoadError(int code, String msg);

    /**
     * 视频播放错误
     * */
    void onVideoError(int code, int extra);

    /**
     * 视频播放完成
     */
    void onVideoAdComplete();
}

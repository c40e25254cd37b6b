/*
 * Local video player that adds nothing to YSVideoView; its three constructors pass straight to the
 * matching parent constructors, including the full-screen flag.
 */
package com.app.module_video.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 原生视频播放，本地视频播放
 */
public class OfflinePlayVideo extends YSVideoView {
    public OfflinePlayVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public OfflinePlayVideo(Context context) {
        super(context);
    }

    public OfflinePlayVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}

// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served here): the base player with its standard views
// made in code; subclasses may give a layout of their own.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public int getLayoutId() {
        // 0 here makes the base build its views in code, unlike GSYVideoPlayer, which inflates its
        // standard layout.
        return 0;
    }
}

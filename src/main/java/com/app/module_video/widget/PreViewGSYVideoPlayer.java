/*
 * Thin subclass that passes each of its three constructors straight to the standard player and
 * adds no behaviour of its own.
 */
package com.app.module_video.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Base of the app's player: the standard player, made from a layout, in code, or as the
 * full-screen copy (fullFlag).
 */
public class PreViewGSYVideoPlayer extends StandardGSYVideoPlayer {

    public PreViewGSYVideoPlayer(Context context) {
        super(context);
    }

    public PreViewGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The boxed Boolean is passed as is to the matching parent constructor.
     */
    public PreViewGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }
}

// Stand-in for GSYVideoPlayer's VideoAllCallBack (not served here): what a player tells its owner. Each call gets the
// url and then the title and the player that calls.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /** The media is open and playing. */
    void onPrepared(String url, Object... objects);

    /** The media played to its end. */
    void onAutoComplete(String url, Object... objects);

    /** The media could not be opened. */
    void onPlayError(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}

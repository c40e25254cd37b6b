// Stand-in for GSYVideoPlayer's GSYVideoProgressListener (not served here): called about once a second while playing
// (progress in percent, positions in ms).
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}

// Stand-in for GSYVideoPlayer's IPlayerManager (not served here): marks a playback kernel.
package com.shuyu.gsyvideoplayer.player;

/**
 * Empty here; GSYVideoPlayer's IPlayerManager declares the kernel's playback methods.
 */
public interface IPlayerManager {
}

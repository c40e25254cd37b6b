// Stand-in for GSYVideoPlayer's system-player kernel (not served here): only names the kernel.
package com.shuyu.gsyvideoplayer.player;

/**
 * Plays nothing here, unlike GSYVideoPlayer's, which drives Android's MediaPlayer.
 */
public class SystemPlayerManager implements IPlayerManager {
}

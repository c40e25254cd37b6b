// Stand-in for GSYVideoPlayer's ijkplayer kernel (not served here): only names the kernel.
package com.shuyu.gsyvideoplayer.player;

/**
 * Plays nothing here, unlike GSYVideoPlayer's, which drives ijkplayer.
 */
public class IjkPlayerManager implements IPlayerManager {
}

// Stand-in for GSYVideoPlayer's ExoPlayer kernel (not served here): only names the kernel.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

/**
 * Empty here, unlike GSYVideoPlayer's kernel of this name, which plays media through ExoPlayer.
 */
public class Exo2PlayerManager implements IPlayerManager {
}

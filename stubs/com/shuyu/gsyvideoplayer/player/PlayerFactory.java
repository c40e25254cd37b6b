// Stand-in for GSYVideoPlayer's PlayerFactory (not served here): remembers the chosen kernel for players started
// afterwards; the stand-in player behaves the same with each.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<? extends IPlayerManager> playManager;

    public static void setPlayManager(Class<? extends IPlayerManager> manager) {
        playManager = manager;
    }

    /**
     * Null until set here, where GSYVideoPlayer defaults to IjkPlayerManager and hands out a
     * kernel instance.
     */
    public static Class<? extends IPlayerManager> getPlayManager() {
        return playManager;
    }
}

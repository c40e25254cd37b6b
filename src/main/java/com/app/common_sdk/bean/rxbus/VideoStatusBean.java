/*
 * Immutable RxBus event that carries only the play flag, fixed in the constructor.
 */
package com.app.common_sdk.bean.rxbus;

/**
 * Asks the playing short video to play (true) or stop (false).
 */
public class VideoStatusBean {
    private boolean play;

    public VideoStatusBean(boolean play) {
        this.play = play;
    }

    public boolean isPlay() {
        return play;
    }
}

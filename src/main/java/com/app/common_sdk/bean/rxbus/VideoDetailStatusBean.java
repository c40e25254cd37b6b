/*
 * Immutable RxBus event. It carries the play flag together with an int position and a String type,
 * all fixed by the constructor and read only through getters.
 */
package com.app.common_sdk.bean.rxbus;

/**
 * Asks the video detail player to play (true) or stop (false), naming the advert position and page.
 */
public class VideoDetailStatusBean {
    private boolean play;
    private int position;
    private String type;

    public VideoDetailStatusBean(boolean play, int position, String type) {
        this.play = play;
        this.position = position;
        this.type = type;
    }

    public boolean isPlay() {
        return play;
    }

    public int getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }
}

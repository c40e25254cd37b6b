/*
 * Pairs a display title with a show-type number, and both are fixed at construction since there
 * are no setters.
 */
package com.app.common_sdk.widget.video.bean;

/**
 * A picture ratio choice: its title and the player's show type.
 */
public class VideoScaleSelectBean {
    private String title;
    private int showType;

    public VideoScaleSelectBean(String title, int showType) {
        this.title = title;
        this.showType = showType;
    }

    public String getTitle() {
        return title;
    }
}

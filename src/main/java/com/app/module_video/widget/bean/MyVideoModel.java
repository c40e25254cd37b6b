/*
 * Plain holder implementing IVideoBean; each getter returns the value set by a constructor or
 * setter, with nothing derived.
 */
package com.app.module_video.widget.bean;

import java.util.List;

public class MyVideoModel implements IVideoBean {
    private int type;
    private List<String> url;
    private String title;
    /**
     * Stays -1 when the five-argument constructor is used, so getNumber returns -1 unless a number
     * is passed or set.
     */
    private int number = -1;
    private String videoName;
    private int displayStyle;

    public MyVideoModel(List<String> url, String title,int type, String videoName,int displayStyle) {
        this.type = type;
        // The list is stored as given, not copied, so later changes by the caller show through
        // getUrl and getUrls.
        this.url = url;
        this.title = title;
        this.videoName = videoName;
        this.displayStyle = displayStyle;
    }

    /**
     * Same as the five-argument constructor but also sets the episode number, replacing the -1
     * default.
     */
    public MyVideoModel(List<String> url, String title,int type, String videoName,int displayStyle,int number){
        this.type = type;
        this.url = url;
        this.title = title;
        this.videoName = videoName;
        this.displayStyle = displayStyle;
        this.number = number;
    }

    @Override
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public int getDisplayStyle() {
        return displayStyle;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }

    @Override
    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the same list as getUrls; only getUrls is part of IVideoBean.
     */
    public List<String> getUrl() {
        return url;
    }

    @Override
    public void setUrl(List<String> url) {
        this.url = url;
    }

    @Override
    public List<String> getUrls() {
        return url;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}

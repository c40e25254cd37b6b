/*
 * greenDAO entity for the watch history, one row per video id. Episode and progress are kept as
 * strings and must be parsed before any arithmetic.
 */
package com.app.common_sdk.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One watched video, keyed by the video id. videoNumber is the one-based episode as text and
 * seeTime the play position in milliseconds as text.
 */
@Entity
public class WatchHistoryDbBean {
    /**
     * Not autoincrement: the caller sets the video id, so saving the same video again addresses
     * its existing row.
     */
    @Id
    private Long id;
    /**
     * A long, unlike the text fields, so rows can be compared or sorted by it directly.
     */
    private long addTime;
    private String videoName;
    private String imageUrl;
    private String time;
    /**
     * Example: episode 3 is stored as "3".
     */
    private String videoNumber;
    /**
     * Example: 90 seconds into an episode is stored as "90000".
     */
    private String seeTime;

    public WatchHistoryDbBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVideoNumber() {
        return videoNumber;
    }

    public void setVideoNumber(String videoNumber) {
        this.videoNumber = videoNumber;
    }

    public String getSeeTime() {
        return seeTime;
    }

    public void setSeeTime(String seeTime) {
        this.seeTime = seeTime;
    }
}

/*
 * greenDAO entity for the collection list. Every field except the two @Transient flags maps to a
 * column, and the row key is set by the caller rather than generated.
 */
package com.app.common_sdk.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * One collected video, keyed by the video id. select and show are the collection screen's edit
 * state and are not stored.
 */
@Entity
public class CollectionDbBean {
    @Id
    private Long id;
    private String videoName;
    private String imageUrl;
    private String time;
    private String videoNumber;
    private int videoType;
    @Transient
    private boolean select;
    @Transient
    private boolean show;

    public CollectionDbBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}

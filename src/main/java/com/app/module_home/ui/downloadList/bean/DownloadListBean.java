/*
 * Holds the fields of one list row plus two view flags. There is no constructor, so a row is built
 * field by field through the setters. The two flags start false, and the other fields stay at zero
 * or null until they are set.
 */
package com.app.module_home.ui.downloadList.bean;

/**
 * One row of the download list: a video with its downloaded episodes merged, plus the row's edit
 * and selection flags.
 */
public class DownloadListBean {
    /**
     * videoId is an int while downloadId is a long, so the two are not interchangeable without a
     * cast.
     */
    private int videoId;
    private String videoName;
    private String videoPic;
    /**
     * This class attaches no meaning to the videoType values; it only stores what it is given.
     */
    private int videoType;
    private String videoUrl;
    /**
     * The count is kept as text, exactly as the caller formats it.
     */
    private String videoCountNumber;
    private long downloadId;
    /**
     * select and edit are independent; turning edit off here does not clear select.
     */
    private boolean select;
    private boolean edit;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoCountNumber() {
        return videoCountNumber;
    }

    public void setVideoCountNumber(String videoCountNumber) {
        this.videoCountNumber = videoCountNumber;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}

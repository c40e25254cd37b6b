/*
 * greenDAO entity with one row per episode download. The database generates the row id, while
 * videoId links the rows of one video. Size and speed are each kept both as a number and as a
 * separate text field; the two are set independently here and never derived from each other.
 */
package com.app.common_sdk.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One download task (one episode). downloadId is the downloader's task id, downloadStatus its state
 * (0 failed, 1 done, 2 stopped, 3 waiting, 4 running), header the request headers as one JSON object.
 */
@Entity
public class DownloadDbBean {
    /**
     * Leave id null before insert so SQLite assigns the next key. With AUTOINCREMENT, a key freed
     * by a delete is not handed out again.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Not a key, so several rows may share one video id.
     */
    private int videoId;
    /**
     * A new row starts at 0, so a row that was never given a status reads as failed.
     */
    private int downloadStatus;
    private String videoName;
    private String videoUrl;
    /**
     * The downloader's own task id, separate from the row id; a new row holds 0 until it is set.
     */
    private long downloadId;
    private String videoPic;
    private long time;
    private String videoNumber;
    private int videoCurrent;
    private int videoType;
    /**
     * Stored as one text column, so the headers must be serialized before set and parsed after
     * get. It is null when nothing was stored.
     */
    private String header;
    /**
     * Set separately from fileSize: changing one does not update the other.
     */
    private String convertFileSize;
    private long fileSize;
    /**
     * Like the size pair, convertSpeed and speed are set independently.
     */
    private String convertSpeed;
    private long speed;
    /**
     * Stored as a long, so values above Integer.MAX_VALUE fit.
     */
    private long currentProgress;
    private long completeTime;

    public DownloadDbBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getVideoNumber() {
        return videoNumber;
    }

    public void setVideoNumber(String videoNumber) {
        this.videoNumber = videoNumber;
    }

    public int getVideoCurrent() {
        return videoCurrent;
    }

    public void setVideoCurrent(int videoCurrent) {
        this.videoCurrent = videoCurrent;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getConvertFileSize() {
        return convertFileSize;
    }

    public void setConvertFileSize(String convertFileSize) {
        this.convertFileSize = convertFileSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getConvertSpeed() {
        return convertSpeed;
    }

    public void setConvertSpeed(String convertSpeed) {
        this.convertSpeed = convertSpeed;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }
}

/*
 * Episode cell whose number is fixed at construction, while the downloaded flag can change later.
 */
package com.app.module_video.ui.video.bean;

/**
 * A cell of the download sheet: the 1-based episode number and whether it is already downloaded.
 */
public class VideoBottomDownloadBean {

    private int id;
    /**
     * False until setDownload marks it.
     */
    private boolean download;

    public VideoBottomDownloadBean(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }
}

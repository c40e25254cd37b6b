/*
 * Pairs four fields fixed by the constructor with two flags the list changes while the user edits.
 * Both flags start false, so a new row shows no checkbox and is not picked until the list sets
 * them.
 */
package com.app.module_center_user.ui.history.bean;

/**
 * A watch-history row copied from the database entry, with the edit-mode flags of the list:
 * show for the checkbox, select for a row picked for deletion.
 */
public class WatchHistoryBean {

    /**
     * The id is boxed, so it can hold null; unboxing a null id to long throws.
     */
    private final Long id;
    private final String videoName;
    private final String videoNumber;
    private final String imageUrl;
    private boolean isSelect;
    private boolean isShow;

    public WatchHistoryBean(Long id, String videoName, String videoNumber, String imageUrl) {
        this.id = id;
        this.videoName = videoName;
        this.videoNumber = videoNumber;
        this.imageUrl = imageUrl;
    }

    public Long getId() {
        return id;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoNumber() {
        return videoNumber;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}

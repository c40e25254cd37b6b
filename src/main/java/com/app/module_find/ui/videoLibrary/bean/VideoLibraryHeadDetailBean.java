/*
 * Holds a title and its picked flag. The constructor sets both, and setSelect changes only this
 * title, so a row that keeps a single pick must clear the others.
 */
package com.app.module_find.ui.videoLibrary.bean;

/**
 * One pickable title of a filter row; only the client sets select.
 */
public class VideoLibraryHeadDetailBean {

    private String title;
    private boolean select;

    public VideoLibraryHeadDetailBean(String title, boolean select) {
        this.title = title;
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

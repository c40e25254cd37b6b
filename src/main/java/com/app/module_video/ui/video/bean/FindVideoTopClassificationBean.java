/*
 * Read-only holder of a chip's name and chosen state; no setter or constructor is declared here.
 */
package com.app.module_video.ui.video.bean;

/**
 * A category chip of VideoLibraryTopAdapter: its name and whether it is the chosen one.
 */
public class FindVideoTopClassificationBean {

    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }
}

/*
 * Holds a fixed title and icon pair; the DrawableRes annotations let lint check that only drawable
 * ids are passed in and read out.
 */
package com.app.module_center_user.ui.my.bean;

import androidx.annotation.DrawableRes;

/**
 * One menu row of the "my" page: its title and the drawable resource of its icon.
 */
public class MyAdapterBean {

    private final String title;
    @DrawableRes
    private final int icon;

    public MyAdapterBean(String title, @DrawableRes int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }
}

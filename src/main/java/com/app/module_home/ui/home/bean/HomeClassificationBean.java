/*
 * Read-only pair of an id and a tab title; each stays 0 or null if it was never set.
 */
package com.app.module_home.ui.home.bean;

/**
 * One home tab from home_nav: the classification id and the tab title.
 */
public class HomeClassificationBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

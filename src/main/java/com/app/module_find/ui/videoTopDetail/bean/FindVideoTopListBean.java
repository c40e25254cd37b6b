/*
 * Holds one ranked video's fields, read-only.
 */
package com.app.module_find.ui.videoTopDetail.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One ranked video from vod_rank. classX holds "|"-separated class groups.
 */
public class FindVideoTopListBean {

    private int id;
    private String img;
    private String name;
    /**
     * class is a Java keyword, so the field is named classX and SerializedName maps the JSON key
     * class onto it.
     */
    @SerializedName("class")
    private String classX;
    private String actor;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getClassX() {
        return classX;
    }

    public String getActor() {
        return actor;
    }
}

/*
 * SerializedName maps the is_like key onto the field like; if the key is missing, the field stays
 * false.
 */
package com.app.shortvideo.ui.videoRecommend.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Whether this device likes a short video, from svod_like.
 */
public class VideoIsLikeBean {

    @SerializedName("is_like")
    private boolean like;

    public boolean isLike() {
        return like;
    }
}

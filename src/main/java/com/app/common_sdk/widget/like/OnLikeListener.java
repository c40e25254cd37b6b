/*
 * LikeButton calls these after each tap, with its state already switched.
 */
package com.app.common_sdk.widget.like;

public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}

/*
 * Extends the GSY standard player with a cover image that is created on first use, and with
 * getters for the base player's mUrl and mHadPlay fields. setCover builds the ImageView once and
 * passes it to setThumbImageView; later calls only load a new picture into it.
 */
package com.app.shortvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.app.common_sdk.imageLoader.ImageLoader;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player of one short video page: shows the video's cover until it plays, and lets the feed
 * read what it was set up with and toggle play and pause.
 */
public class RecommendVideoView extends StandardGSYVideoPlayer {
    private ImageView coverImage;

    public RecommendVideoView(Context context) {
        super(context);
    }

    public RecommendVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCover(String url) {
        // Because the one ImageView is reused, repeated setCover calls change the picture without
        // creating new thumb views.
        if (coverImage == null) {
            coverImage = new ImageView(getContext());
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setThumbImageView(coverImage);
        }
        ImageLoader.getInstance().getImageLoaderStrategy().loadImage(getContext(), url, coverImage);
    }

    /** The address given to setUp; null before. */
    public String getUrl() {
        return mUrl;
    }

    /** Whether the media set up last has opened and played. */
    public boolean isHadPlay() {
        return mHadPlay;
    }

    /**
     * Declared public and delegating to the base player, so the feed can press the start button in
     * code.
     */
    @Override
    public void clickStartIcon() {
        super.clickStartIcon();
    }
}

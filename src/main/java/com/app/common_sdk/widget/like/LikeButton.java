/*
 * Keeps a liked flag and shows it as one of two images, and the constructor shows the unliked
 * image at once. A click goes through performClick, which flips the flag, shows the new image and
 * calls liked or unLiked for the new state. Only then does the normal click listener run.
 */
package com.app.common_sdk.widget.like;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.app.nanguatv.common_sdk.R;

/**
 * A heart that a tap toggles, telling its OnLikeListener. setLiked only shows the state and tells
 * no one.
 */
public class LikeButton extends AppCompatImageView {
    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, an ImageView is not clickable, and taps would never reach performClick
        // unless a click listener were set.
        setClickable(true);
        showState();
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        showState();
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    @Override
    public boolean performClick() {
        // The flag changes before the listener is told, so isLiked returns the new state inside
        // liked or unLiked.
        setLiked(!liked);
        if (onLikeListener != null) {
            if (liked) {
                onLikeListener.liked(this);
            } else {
                onLikeListener.unLiked(this);
            }
        }
        return super.performClick();
    }

    private void showState() {
        setImageResource(liked ? R.mipmap.icon_like_select : R.mipmap.like);
    }
}

/*
 * Turns taps on this frame into callbacks. Every touch that reaches onTouchEvent goes to a
 * GestureDetector, which calls the pause listener for a confirmed single tap and the like listener
 * for a double tap. Either listener may be null; the tap is then consumed with no callback.
 */
package com.app.common_sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The short video's touch layer: a double tap likes, a single tap pauses.
 */
public class LikeLayout extends FrameLayout {
    private OnLikeListener onLikeListener;
    private OnPauseListener onPauseListener;
    private final GestureDetector gestureDetector;

    public LikeLayout(Context context) {
        this(context, null);
    }

    public LikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming to this view;
                // without it the detector would never see a completed tap.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPauseListener != null) onPauseListener.onPause();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onLikeListener != null) onLikeListener.onLike();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees only touches that fall through to this frame's own onTouchEvent; a
        // child that consumes a touch keeps it away from the detector.
        return gestureDetector.onTouchEvent(event);
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    public void setOnPauseListener(OnPauseListener onPauseListener) {
        this.onPauseListener = onPauseListener;
    }

    public interface OnLikeListener {
        void onLike();
    }

    public interface OnPauseListener {
        void onPause();
    }
}

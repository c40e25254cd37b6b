/*
 * Watches the touch stream before passing it on unchanged. A down event schedules
 * longPressRunnable after the system long-press timeout, and moving beyond touch slop before it
 * fires cancels it, as do up and cancel. The runnable sets longPressed and calls onLongClick. The
 * later up or cancel sees the flag, clears it and calls onDisLongClick, so each onLongClick is
 * followed by one onDisLongClick.
 */
package com.app.common_sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A container that reports when a finger is held on it (onLongClick) and when that held finger
 * is lifted (onDisLongClick). Touches still reach the children and listeners as usual.
 */
public class LongPressEventView extends FrameLayout {
    private LongPressEventListener longPressEventListener;
    /**
     * This is true from the delayed onLongClick until the up or cancel that ends that press.
     */
    private boolean longPressed;
    private float downX, downY;
    private final Runnable longPressRunnable = () -> {
        longPressed = true;
        if (longPressEventListener != null) {
            longPressEventListener.onLongClick(this);
        }
    };

    public LongPressEventView(Context context) {
        super(context);
    }

    public LongPressEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLongPressEventListener(LongPressEventListener longPressEventListener) {
        this.longPressEventListener = longPressEventListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                downX = ev.getX();
                downY = ev.getY();
                // The press fires only if no move, up or cancel removes this callback within the
                // timeout.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // The slop is in pixels for this display; a move that stays within it still counts
                // as holding still.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once the press has fired, moving no longer matters; only the release ends it.
                if (!longPressed && (Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop)) {
                    removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the callback first stops a pending press from firing after the finger
                // is gone.
                removeCallbacks(longPressRunnable);
                if (longPressed) {
                    longPressed = false;
                    if (longPressEventListener != null) {
                        longPressEventListener.onDisLongClick(this);
                    }
                }
                break;
        }
        // The normal dispatch result is returned, so children and click handling behave as they
        // would without these checks.
        return super.dispatchTouchEvent(ev);
    }

    public interface LongPressEventListener {
        void onLongClick(android.view.View view);

        void onDisLongClick(android.view.View view);
    }
}

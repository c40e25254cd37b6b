/*
 * Combines a LinearLayoutManager with a PagerSnapHelper, so a fling or drag always settles on a
 * single item, and reports to one OnViewPagerListener. The scroll methods store the last step in
 * drift, and the detach callback reads its sign to tell whether the list was moving forward.
 * onAttachedToWindow attaches the snap helper and the child listener, so no events arrive before
 * it has run.
 */
package com.app.shortvideo.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that moves one full-screen item at a time, like a pager, and tells its listener when the
 * first page is laid out, when a page is settled on and when a page leaves the screen.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    /** The last scroll's direction: positive when moving on to later pages. */
    private int drift;

    private final RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires when the newly attached child is the only one, as with the first page laid out
            // into an empty list.
            if (onViewPagerListener != null && getChildCount() == 1) {
                onViewPagerListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (onViewPagerListener != null) {
                // drift >= 0 counts a zero or forward step as forward; for example, after a drag
                // with dy = 40, the page that leaves at the top is reported with isNext true.
                onViewPagerListener.onPageRelease(drift >= 0, getPosition(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        onViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        pagerSnapHelper.attachToRecyclerView(view);
        // Removing before adding keeps a single registration if the manager is attached to a
        // window more than once.
        view.removeOnChildAttachStateChangeListener(childAttachListener);
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Only the idle state is reported, so onPageSelected fires once per settled scroll, not
        // while dragging or snapping.
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View snapView = pagerSnapHelper.findSnapView(this);
        if (snapView == null || onViewPagerListener == null) {
            return;
        }
        int position = getPosition(snapView);
        // isBottom compares with the last adapter position: with 10 items, settling on position 9
        // passes true.
        onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // dy is positive when scrolling toward later items, which is the sign onPageRelease reads.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}

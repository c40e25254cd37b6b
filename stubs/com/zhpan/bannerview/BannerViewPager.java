// Stand-in for zhpan's BannerViewPager (not served here): a ViewPager2 of the adapter's pages that turns to the next
// page every interval while its lifecycle is resumed, keeps the given IndicatorView on the current page and passes
// page taps to the click listener.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout implements LifecycleEventObserver {

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = this::turnPage;
    private BaseBannerAdapter<T> adapter;
    private IndicatorView indicatorView;
    private OnPageClickListener pageClickListener;
    private int interval = 3000;
    private int scrollDuration;
    private int sliderWidth;
    private int normalColor;
    private int checkedColor;
    private boolean colorsSet;
    private int pendingItem = -1;
    private boolean resumed = true;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicatorView != null) indicatorView.onPageSelected(position);
            }
        });
    }

    /**
     * This setter and the next two ignore their argument in this stub, whereas BannerViewPager
     * applies the indicator style, gravity and slide mode.
     */
    public BannerViewPager<T> setIndicatorStyle(int style) {
        return this;
    }

    public BannerViewPager<T> setIndicatorGravity(int gravity) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int sliderWidth) {
        this.sliderWidth = sliderWidth;
        if (indicatorView != null) indicatorView.setSliderWidth(sliderWidth);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        colorsSet = true;
        if (indicatorView != null) indicatorView.setSliderColor(normalColor, checkedColor);
        return this;
    }

    public BannerViewPager<T> setIndicatorView(IndicatorView indicatorView) {
        this.indicatorView = indicatorView;
        if (sliderWidth > 0) indicatorView.setSliderWidth(sliderWidth);
        if (colorsSet) indicatorView.setSliderColor(normalColor, checkedColor);
        return this;
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        resumed = lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        return this;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            resumed = true;
            startLoop();
        } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
            resumed = false;
            stopLoop();
        }
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
        if (adapter != null) adapter.setPageClickListener(listener);
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.setPageClickListener(pageClickListener);
        viewPager.setAdapter(adapter);
        return this;
    }

    public BannerViewPager<T> setPageMargin(int margin) {
        viewPager.setPageTransformer(margin > 0 ? new MarginPageTransformer(margin) : null);
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        View pages = viewPager.getChildAt(0);
        pages.setPadding(revealWidth, 0, revealWidth, 0);
        ((android.view.ViewGroup) pages).setClipToPadding(revealWidth <= 0);
        return this;
    }

    /**
     * The duration is stored but never read, so page turns keep ViewPager2's own scroll speed,
     * whereas BannerViewPager applies it to its page scroll.
     */
    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public void removeDefaultPageTransformer() {
        viewPager.setPageTransformer(null);
    }

    public List<T> getData() {
        return adapter.getData();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        if (adapter == null || item >= adapter.getItemCount()) {
            // Kept until create() brings pages enough to show it.
            pendingItem = item;
            return;
        }
        viewPager.setCurrentItem(item);
    }

    /** Shows the given pages, from the first (or the page asked for before), and starts turning them. */
    public void create(List<T> data) {
        stopLoop();
        adapter.setData(data);
        int size = adapter.getItemCount();
        if (indicatorView != null) indicatorView.setPageSize(size);
        int start = pendingItem >= 0 && pendingItem < size ? pendingItem : 0;
        pendingItem = -1;
        viewPager.setCurrentItem(start, false);
        if (indicatorView != null) indicatorView.onPageSelected(start);
        startLoop();
    }

    private void startLoop() {
        handler.removeCallbacks(turn);
        if (resumed && adapter != null && adapter.getItemCount() > 1 && interval > 0) {
            handler.postDelayed(turn, interval);
        }
    }

    private void stopLoop() {
        handler.removeCallbacks(turn);
    }

    private void turnPage() {
        int size = adapter.getItemCount();
        if (size > 1) {
            // From the last page this scrolls back across every page to the first, whereas
            // BannerViewPager by default loops endlessly and moves on to the first page as if it
            // followed the last.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % size, true);
        }
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}

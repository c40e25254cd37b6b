/*
 * A ViewPager that ignores swipes until setScroll(true) is called, and whose setCurrentItem always
 * jumps without animation.
 */
package com.app.nanguatv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ScrollViewPager extends ViewPager {
    /**
     * Starts as false, so a new pager does not page on swipe.
     */
    private boolean isScroll = false;//是否滑动

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*拦截事件*/
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        // When scrolling is off, returning false lets child views keep every touch.
        if (isScroll) {// 调用父类(ViewPager)的onInterceptTouchEvent()方法
            isIntercept = super.onInterceptTouchEvent(ev);
        } else {
            isIntercept =false;  // 触摸并不拦截
        }
        return  isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isTouchEvent = false;
        if(isScroll){  // 可以滑动
            isTouchEvent= super.onTouchEvent(ev);
        } else {    // 不可以滑动
            // Returning true marks the touch as handled here, so the parent does not receive it
            // and the pager does not move.
            isTouchEvent=true; // 触摸到事件并没有进行任何处理
        }
        return isTouchEvent;
    }


    @Override
    public void setCurrentItem(int item) {// 切换时不带滑动动画
        super.setCurrentItem(item, false);
    }

    /**
     * Can be switched at any time; the next touch event uses the new value.
     */
    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}

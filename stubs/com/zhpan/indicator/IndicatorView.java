// Stand-in for the zhpan IndicatorView (not served here): a row of dots, the current page's dot in the checked colour.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    private int pageSize;
    private int currentPosition;
    private int sliderWidth;
    private int normalColor = 0xFFEEEEEE;
    private int checkedColor = 0xFF568DE8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sliderWidth = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    public void setSliderWidth(int sliderWidth) {
        this.sliderWidth = sliderWidth;
        requestLayout();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        requestLayout();
        invalidate();
    }

    public int getPageSize() {
        return pageSize;
    }

    public void onPageSelected(int position) {
        currentPosition = position;
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot is sliderWidth wide with a gap of the same width, so 4 pages at 6px measure
        // 4*12-6 = 42px, whereas the library's indicator takes its gap from a separate setting.
        int width = pageSize <= 0 ? 0 : pageSize * sliderWidth * 2 - sliderWidth;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(sliderWidth + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = sliderWidth / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < pageSize; i++) {
            paint.setColor(i == currentPosition ? checkedColor : normalColor);
            canvas.drawCircle(getPaddingLeft() + radius + i * sliderWidth * 2, cy, radius, paint);
        }
    }
}

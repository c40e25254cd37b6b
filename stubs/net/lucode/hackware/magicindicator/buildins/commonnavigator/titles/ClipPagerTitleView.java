// Stand-in for MagicIndicator's ClipPagerTitleView (not served here): a centred text drawn in its text colour, with
// the part the indicator slides under drawn in the clip colour.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Does not report its text edges as the library's ClipPagerTitleView does, so CommonNavigator here
 * takes its whole width as content and a wrap-content line spans the full title.
 */
public class ClipPagerTitleView extends View implements IPagerTitleView {
    private String text = "";
    private int textColor;
    private int clipColor;
    /** Part of the width, from the left (or right) edge, drawn in the clip colour. */
    private float clipPercent;
    private boolean leftToRight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public ClipPagerTitleView(Context context) {
        super(context);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        int width = (int) paint.measureText(text) + getPaddingLeft() + getPaddingRight();
        int height = textBounds.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (getWidth() - paint.measureText(text)) / 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
        if (clipPercent <= 0) return;
        canvas.save();
        float clipWidth = getWidth() * clipPercent;
        if (leftToRight) {
            canvas.clipRect(0, 0, clipWidth, getHeight());
        } else {
            canvas.clipRect(getWidth() - clipWidth, 0, getWidth(), getHeight());
        }
        paint.setColor(clipColor);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        this.leftToRight = !leftToRight;
        clipPercent = 1f - leavePercent;
        invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        this.leftToRight = leftToRight;
        clipPercent = enterPercent;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
    }

    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        requestLayout();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }
}

/*
 * Draws the image through a rounded-rectangle clip when cornerRadius is positive, and otherwise
 * draws it as a plain ImageView. The path and rect are reused on every draw rather than allocated.
 * They are rebuilt each time from the current width and height, so a size change needs no extra
 * call.
 */
package com.app.common_sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose corners are rounded by setCornerRadius (pixels); 0 draws it square.
 */
public class NiceImageView extends AppCompatImageView {
    private int cornerRadius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        // Asks for a redraw so the new radius shows on the next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            rect.set(0, 0, getWidth(), getHeight());
            path.reset();
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            // save and restore confine the clip to the image drawing itself, so anything drawn
            // after onDraw is not clipped.
            canvas.save();
            canvas.clipPath(path);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}

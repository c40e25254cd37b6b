/*
 * Reserves a gap after every item but the last and paints each gap with one solid colour.
 * getItemOffsets and onDraw both skip the child that isLast identifies, so the reserved gaps and
 * the painted rects stay in step. The Paint is set up once in the constructor with the resolved
 * colour and reused on every draw.
 */
package com.app.common_sdk.adapter.itemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of dividerSize pixels in colorRes between the items: below each item when orientation
 * is 1 (vertical list), right of each item when 0 (horizontal list). The last item has none.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Compared with RecyclerView.VERTICAL; any other value is treated as horizontal.
     */
    private final int orientation;
    private final int dividerSize;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation, int dividerSize, int colorRes) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The last item keeps the zero outRect it was given, so no gap follows it.
        if (isLast(view, parent, state)) return;
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are walked, so dividers are painted just for the items currently
        // laid out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                // Example: a child with bottom 200, bottomMargin 0 and dividerSize 2 gets a rect
                // from y 200 to 202, as wide as the child.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + dividerSize, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop(), left + dividerSize, child.getBottom(), paint);
            }
        }
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // Compares against the adapter's item count, not the child count, so only the true last
        // item is skipped, not the last visible one. A child being removed reports NO_POSITION
        // (-1) and therefore matches only when the count is 0.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }
}

/*
 * Item decoration for a RecyclerView. getItemOffsets reserves size pixels after every item, and
 * onDraw fills exactly that strip with the paint colour, next to the child and its margin. The
 * side is chosen by comparing orientation with LinearLayoutManager.HORIZONTAL. The context
 * argument is not used.
 */
package com.Talrarel.summerbase.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of size px in color after each item: below it for HORIZONTAL (0), right of it for
 * VERTICAL (1).
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (this.orientation == LinearLayoutManager.HORIZONTAL) {
            // Example: with size 2, every child gets 2 px of space under it, the last item
            // included.
            outRect.set(0, 0, 0, this.size);
        } else {
            outRect.set(0, 0, this.size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A size of zero or less skips drawing, but the offsets above are still applied as given.
        if (this.size <= 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (this.orientation == LinearLayoutManager.HORIZONTAL) {
                // The strip starts below the bottom margin, where the reserved offset begins, so
                // it does not paint over the margin.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + this.size, this.paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop(), left + this.size, child.getBottom(), this.paint);
            }
        }
    }
}

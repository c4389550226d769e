/*
 * Reserves a one-dp strip below each row in getItemOffsets and paints that strip in onDraw, so the
 * line sits in the gap rather than over the row's content.
 */
package com.welvovan.fortuapp.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvovan.fortuapp.utils.Utils;

/**
 * A thin grey line under each row, inset from both sides by the given pixels.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final int inset;

    public SimpleDividerItemDecoration(Context context, int inset) {
        this.inset = inset;
        // One dp in pixels, truncated by the cast; for example, density 2.75 gives 2.75, which
        // becomes 2 px.
        height = (int) Utils.pxFromDp(context, 1);
        paint.setColor(0xFFE0E0E0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row gets the bottom offset, the last one included, so a line shows under it too.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + inset;
        // Both ends leave out the parent's padding and then the inset on that side.
        int right = parent.getWidth() - parent.getPaddingRight() - inset;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adding the bottom margin puts the line at the start of the strip reserved below the
            // row's margin.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            canvas.drawRect(left, top, right, top + height, paint);
        }
    }
}

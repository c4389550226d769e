/*
 * Shares the spacing between neighbouring cells, so each gap between two columns adds up to one
 * spacing. The left and right offsets of a cell are fractions of the spacing, set by the first
 * column it covers and the column just past it. The top offset depends on whether the cell's span
 * group is the first row.
 */
package com.welvovan.fortuapp.ui.views;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal spacing between the cells of a GridLayoutManager grid, and around it when includeEdge is
 * set. Cells that span several columns get the spacing of the columns they cover.
 */
public class SpacingAllItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public SpacingAllItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int column = params.getSpanIndex();
        // The column just past the cell, so a cell that covers the whole row has end equal to
        // spanCount.
        int end = column + params.getSpanSize();
        // The cast requires the RecyclerView's layout manager to be a GridLayoutManager.
        boolean firstRow = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup()
                .getSpanGroupIndex(parent.getChildAdapterPosition(view), spanCount) == 0;
        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left 30, 20, 10 and right
            // 10, 20, 30, so each inner gap is 10 + 20 = 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = end * spacing / spanCount;
            outRect.top = firstRow ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left 0, 10, 20 and right 20,
            // 10, 0, so the outer edges stay flush.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - end * spacing / spanCount;
            outRect.top = firstRow ? 0 : spacing;
        }
    }
}

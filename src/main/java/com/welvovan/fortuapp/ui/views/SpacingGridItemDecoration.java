package com.welvovan.fortuapp.ui.views;

/**
 * Spacing of the DATES tab's grid, where category tiles share a row and later rows span it all:
 * {@link SpacingAllItemDecoration} already spaces cells by the columns they cover.
 */
public class SpacingGridItemDecoration extends SpacingAllItemDecoration {

    /**
     * Adds nothing: all of the spacing comes from SpacingAllItemDecoration.
     */
    public SpacingGridItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}

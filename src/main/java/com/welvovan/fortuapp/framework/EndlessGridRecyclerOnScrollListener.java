package com.welvovan.fortuapp.framework;

import android.support.v7.widget.GridLayoutManager;

/**
 * {@link EndlessRecyclerOnScrollListener} for a grid: a {@code GridLayoutManager} is a
 * {@code LinearLayoutManager}, so paging works the same way.
 */
public abstract class EndlessGridRecyclerOnScrollListener extends EndlessRecyclerOnScrollListener {

    /**
     * The threshold counts items, not rows, so paging starts near the last items.
     */
    public EndlessGridRecyclerOnScrollListener(GridLayoutManager gridLayoutManager) {
        super(gridLayoutManager);
    }
}

package com.welvovan.fortuapp.framework;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener for a {@code RecyclerView} with a {@code LinearLayoutManager}: the downward twin
 * of {@code RecyclerOnUpScrollListener}. While the user scrolls down it asks for the next page once
 * the last visible item is the second to last one or later, and it reports the scroll direction
 * when the list starts settling.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public static final int SCROLL_DIRECTION_UP = 1;
    public static final int SCROLL_DIRECTION_DOWN = 2;
    /**
     * Stays 0 until the first scroll, which matches neither constant.
     */
    private int verticalDirection;
    /**
     * Set after onLoadMore and cleared only by setLoaded. Without that call no further loads fire.
     */
    private boolean loading = false;
    private LinearLayoutManager linearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    /**
     * Call this method anytime you are done loading.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A dy above 0 is stored as SCROLL_DIRECTION_UP; a dy of zero or below is stored as DOWN.
        if (dy > 0) {
            verticalDirection = SCROLL_DIRECTION_UP;
            // Near the end of the list, ask for more items
            if (!loading && linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 2) {
                // With 20 items this fires once position 18 is visible. loading is set after
                // onLoadMore returns, so setLoaded must come later, not from inside it.
                onLoadMore();
                loading = true;
            }
        } else {
            verticalDirection = SCROLL_DIRECTION_DOWN;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only SETTLING is passed on, with the direction from the last onScrolled.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING)
            onScrollStateChanged(verticalDirection, newState);
    }

    public abstract void onScrollStateChanged(int verticalDirection, int newState);

    public abstract void onLoadMore();

}

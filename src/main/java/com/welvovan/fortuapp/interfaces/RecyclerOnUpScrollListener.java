package com.welvovan.fortuapp.interfaces;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welvovan.fortuapp.utils.LogM;

/**
 * Scroll listener for a {@code RecyclerView} with a {@code LinearLayoutManager}. While the user
 * scrolls up it asks for more data once the last visible item is the second to last one, and
 * it reports the scroll direction when the list starts settling.
 */
public abstract class RecyclerOnUpScrollListener extends RecyclerView.OnScrollListener {
    public static final int SCROLL_DIRECTION_UP = 1;
    public static final int SCROLL_DIRECTION_DOWN = 2;
    /**
     * Not final, so the tag can be reassigned.
     */
    public static String TAG = RecyclerOnUpScrollListener.class.getSimpleName();
    int lastVisibleItem;
    int totalItemCount;
    private int verticalDirection;

    private int previousTotal = 0;
    /**
     * Set after onLoadMore and cleared only by setLoaded. Without that call no further loads fire.
     */
    private boolean loading = false; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 1;
    private LinearLayoutManager linearLayoutManager;

    /**
     * @param linearLayoutManager The LinearLayoutManager using the scroller.
     */
    public RecyclerOnUpScrollListener(LinearLayoutManager linearLayoutManager) {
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
        // Loading is checked only when dy is negative.
        if (dy < 0) {
            totalItemCount = linearLayoutManager.getItemCount();
            // With 20 items, the load fires when position 18 is the last visible one.
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            LogM.i("lastVisibleItem:" +lastVisibleItem + ":"+ totalItemCount);

            // An exact equality test: a fast fling that skips past position total minus 2 triggers
            // no load until the list scrolls back to that point.
            if (!loading && (lastVisibleItem == totalItemCount - 2)) {
                // Near the end of the list, ask for more items

                onLoadMore();

                loading = true;
            }
        }

        // Positive dy is recorded as SCROLL_DIRECTION_UP, and any other value, including 0, as
        // DOWN.
        if (dy > 0) {
            verticalDirection = SCROLL_DIRECTION_UP;
        } else {
            verticalDirection = SCROLL_DIRECTION_DOWN;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the settling state is forwarded, carrying the direction from the most recent
        // onScrolled call.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING)
            onScrollStateChanged(verticalDirection, newState);

    }

    public abstract void onScrollStateChanged(int verticalDirection, int newState);

    public abstract void onLoadMore();

}

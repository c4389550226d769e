package com.welvovan.fortuapp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The vertical pager of a Profile Play card. The card's touches go to the swipe deck, which hands
 * vertical drags on to this pager through {@link #move(int, int, MotionEvent)}.
 */
public class VerticalViewPagerView extends VerticalPager {
    /**
     * Values for move's direction argument.
     */
    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_DOWN = 2;

    public VerticalViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes one step of a vertical drag: y is how far the finger has moved from where it went
     * down (px), direction is {@link #DIRECTION_UP} or {@link #DIRECTION_DOWN}, and me is the
     * touch event. When the finger is lifted after more than a touch slop, an upward drag shows
     * the next page and a downward one the previous page.
     */
    public void move(int y, int direction, MotionEvent me) {
        // A page turns only on the finger's lift, and only after a drag longer than the paging
        // slop. Shorter drags and all other actions change nothing.
        if (me.getAction() == MotionEvent.ACTION_UP
                && Math.abs(y) > ViewConfiguration.get(getContext()).getScaledPagingTouchSlop()) {
            // Any direction other than DIRECTION_UP counts as down.
            setCurrentItem(getCurrentItem() + (direction == DIRECTION_UP ? 1 : -1));
        }
    }
}

package com.welvovan.fortuapp.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that pages vertically: pages are drawn one above the other and touch is read with
 * its x and y swapped.
 */
public class VerticalPager extends ViewPager {

    public VerticalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Drawing order is reversed so the page that slides in is drawn over the one it covers.
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancel the horizontal slide and move the page by the same share of the height.
                page.setTranslationX(page.getWidth() * -position);
                // Position -1 puts the page one full height above, 0 in place, and 1 one height
                // below.
                page.setTranslationY(page.getHeight() * position);
            }
        });
        // Turns off the edge glow, which ViewPager would draw at its left and right edges.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Swaps the axes, scaling each to the other's length: in a 1000x2000 view, a touch at (100,
     * 500) becomes (250, 200). Applying it twice gives back the original point.
     */
    private MotionEvent swapXY(MotionEvent event) {
        float x = event.getY() / getHeight() * getWidth();
        float y = event.getX() / getWidth() * getHeight();
        event.setLocation(x, y);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        // Swaps back, so that the same event reaches the children with its real coordinates when
        // the pager does not take it.
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapXY(event));
    }
}

/*
 * Both touch hooks return false, so a drag is neither taken from the child views nor turned into
 * paging.
 */
package com.welvovan.fortuapp.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores touch: its pages change only from code.
 */
public class NonSwipeablePager extends ViewPager {

    public NonSwipeablePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting leaves every event to the children, which keep their own clicks and
        // scrolls.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming the event means the pager never starts a drag of its own.
        return false;
    }
}

/*
 * Callbacks for touch-down, move and release on a card, each receiving the raw MotionEvent and the
 * card's view.
 */
package com.welvovan.fortuapp.interfaces;

import android.view.MotionEvent;
import android.view.View;

public interface OnCardTouchListener {
    void onCardTouchDown(MotionEvent e, View v);
    void onCardTouchMove(MotionEvent e, View v);
    void onCardTouchUp(MotionEvent e, View v);
}

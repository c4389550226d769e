package com.daprlabs.aaron.swipedeck;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

import com.welvovan.fortuapp.interfaces.OnCardTouchListener;

/**
 * Stand-in for SwipeDeck, in the modified form the app was built against: stacks a few cards of
 * its adapter, the top one being the first position not yet swiped. A drag of the top card goes
 * to the adapter (an OnCardTouchListener), which hands it back through setCardTouchDown, Move and
 * Up: the card follows a sideways drag and is swiped off past a threshold; a vertical drag goes
 * to the callback's verticalMove(y = pixels from the touch-down point, direction = 1 when the
 * finger is above that point (up) and 2 below it (down), as VerticalViewPagerView.move reads it,
 * the event). Swipes complete at once.
 */
public class SwipeDeck extends FrameLayout {

    private static final int MAX_VISIBLE = 3;
    private static final int SIDEWAYS = 1;
    private static final int VERTICAL = 2;

    public interface SwipeDeckCallback {
        void cardSwipedLeft(long stableId);

        void cardSwipedRight(long stableId);

        boolean isDragEnabled(long itemId);

        void verticalMove(int y, int direction, MotionEvent me);
    }

    private final int touchSlop;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillCards();
        }
    };
    private Adapter adapter;
    private SwipeDeckCallback callback;
    private int leftImageId;
    private int rightImageId;
    /**
     * Position of the top card.
     */
    private int position;
    private float downX;
    private float downY;
    /**
     * 0 until a drag goes past the touch slop, then SIDEWAYS or VERTICAL.
     */
    private int drag;

    public SwipeDeck(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        position = 0;
        removeAllViews();
        fillCards();
    }

    public void setCallback(SwipeDeckCallback callback) {
        this.callback = callback;
    }

    public void setLeftImage(int id) {
        leftImageId = id;
    }

    public void setRightImage(int id) {
        rightImageId = id;
    }

    /**
     * The duration is ignored here and the card leaves at once, where the SwipeDeck library
     * animates it over that many milliseconds.
     */
    public void swipeTopCardLeft(int duration) {
        swipe(false);
    }

    public void swipeTopCardRight(int duration) {
        swipe(true);
    }

    /**
     * Brings back the last card swiped, on top.
     */
    public void unSwipeCard() {
        if (position > 0) {
            addView(adapter.getView(--position, null, this));
            if (getChildCount() > MAX_VISIBLE) {
                removeViewAt(0);
            }
        }
    }

    public void setCardTouchDown(SwipeDeck deck, MotionEvent e) {
        downX = e.getRawX();
        downY = e.getRawY();
        drag = 0;
    }

    public void setCardTouchMove(SwipeDeck deck, MotionEvent e) {
        float dx = e.getRawX() - downX;
        float dy = e.getRawY() - downY;
        if (drag == 0 && Math.hypot(dx, dy) > touchSlop) {
            drag = Math.abs(dy) > Math.abs(dx) ? VERTICAL : SIDEWAYS;
        }
        if (drag == VERTICAL) {
            moveVertically(e);
        } else if (drag == SIDEWAYS && getChildCount() > 0
                && (callback == null || callback.isDragEnabled(adapter.getItemId(position)))) {
            lean(dx);
        }
    }

    public void setCardTouchUp(SwipeDeck deck, MotionEvent e) {
        if (drag == VERTICAL) {
            moveVertically(e);
        } else if (getChildCount() > 0) {
            float dx = getChildAt(getChildCount() - 1).getTranslationX();
            if (Math.abs(dx) > threshold()) {
                swipe(dx > 0);
            } else {
                lean(0);
            }
        }
        drag = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cardTouch(ev);
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getRawX() - downX, ev.getRawY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            cardTouch(ev);
        }
        return getChildCount() > 0;
    }

    /**
     * Hands a touch of the top card to the adapter, which passes it back to setCardTouch*.
     */
    private void cardTouch(MotionEvent ev) {
        if (!(adapter instanceof OnCardTouchListener) || getChildCount() == 0) {
            return;
        }
        OnCardTouchListener listener = (OnCardTouchListener) adapter;
        View top = getChildAt(getChildCount() - 1);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onCardTouchDown(ev, top);
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onCardTouchMove(ev, top);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onCardTouchUp(ev, top);
                break;
        }
    }

    private void moveVertically(MotionEvent e) {
        if (callback != null) {
            callback.verticalMove((int) (e.getRawY() - downY), e.getRawY() < downY ? 1 : 2, e);
        }
    }

    /**
     * Moves the top card sideways and shows its left or right image as far as it leans.
     */
    private void lean(float dx) {
        View card = getChildAt(getChildCount() - 1);
        card.setTranslationX(dx);
        float shown = Math.min(1, Math.abs(dx) / threshold());
        showImage(card, leftImageId, dx < 0 ? shown : 0);
        showImage(card, rightImageId, dx > 0 ? shown : 0);
    }

    /**
     * How far the top card goes sideways before it is swiped off: 100dp.
     */
    private float threshold() {
        return getResources().getDisplayMetrics().density * 100;
    }

    private static void showImage(View card, int id, float alpha) {
        View image = card.findViewById(id);
        if (id != 0 && image != null) {
            image.setAlpha(alpha);
        }
    }

    /**
     * Stacks cards under the top one until MAX_VISIBLE show or the adapter has no more.
     */
    private void fillCards() {
        while (getChildCount() < MAX_VISIBLE && position + getChildCount() < adapter.getCount()) {
            addView(adapter.getView(position + getChildCount(), null, this), 0);
        }
    }

    private void swipe(boolean right) {
        if (getChildCount() == 0) {
            return;
        }
        removeViewAt(getChildCount() - 1);
        long stableId = adapter.getItemId(position++);
        fillCards();
        if (callback != null) {
            if (right) {
                callback.cardSwipedRight(stableId);
            } else {
                callback.cardSwipedLeft(stableId);
            }
        }
    }
}

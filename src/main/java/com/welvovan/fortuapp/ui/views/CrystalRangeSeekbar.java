/*
 * The view maps ages 18 to 80 linearly across the track. The track runs between the padding, inset
 * by one thumb radius at each end. xOf turns a value into an x position, and valueAt is its
 * inverse; drawing uses one and touch uses the other. On ACTION_DOWN one thumb is chosen, and each
 * ACTION_MOVE moves it with clamps that keep 18 ≤ minValue ≤ maxValue ≤ 80. changed redraws and
 * notifies the listener. The start values take effect only when apply is called.
 */
package com.welvovan.fortuapp.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.interfaces.OnRangeSeekbarChangeListener;

/**
 * A bar with two thumbs that picks an age range from 18 to 80. Dragging a thumb reports the range
 * to the listener; the start values are set with setMinStartValue / setMaxStartValue and apply().
 */
public class CrystalRangeSeekbar extends View {
    private static final int MIN_VALUE = 18;
    private static final int MAX_VALUE = 80;

    /**
     * The start values are kept apart from the current ones, so setting them changes nothing until
     * apply.
     */
    private int minStartValue = MIN_VALUE, maxStartValue = MAX_VALUE;
    private int minValue = MIN_VALUE, maxValue = MAX_VALUE;
    private boolean isMinThumb;
    private OnRangeSeekbarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels: on a density-2 screen the radius is 24 px and the stroke is 8 px.
        thumbRadius = 12 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(thumbRadius / 3);
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    public CrystalRangeSeekbar setMinStartValue(int value) {
        minStartValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(int value) {
        maxStartValue = value;
        return this;
    }

    /**
     * Moves the thumbs to the start values and reports them.
     */
    public void apply() {
        // Copied unchanged, so the caller must pass values within 18 to 80 with min not above max.
        minValue = minStartValue;
        maxValue = maxStartValue;
        changed();
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.valueChanged(minValue, maxValue);
        }
    }

    private float xOf(int value) {
        float left = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - left;
        // With width 400, no padding and a radius of 24: left is 24 and the span is 352, so value
        // 49 maps to 24 + 352 × 31 / 62 = 200.
        return left + width * (value - MIN_VALUE) / (MAX_VALUE - MIN_VALUE);
    }

    private int valueAt(float x) {
        float left = xOf(MIN_VALUE);
        // Inverse of xOf, rounded to the nearest whole age. On the same layout, x = 200 gives 18 +
        // round(176 × 62 / 352) = 49.
        return MIN_VALUE + Math.round((x - left) * (MAX_VALUE - MIN_VALUE) / (xOf(MAX_VALUE) - left));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is two radii plus vertical padding, capped or replaced by resolveSize
        // according to the spec. The width takes whatever the parent offers.
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The vertical centre of the content area, so thumbs and track are centred within the
        // padding.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(MIN_VALUE), y, xOf(MAX_VALUE), y, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // The gray full track is drawn first, then the coloured selected part and the thumbs over
        // it.
        canvas.drawLine(xOf(minValue), y, xOf(maxValue), y, paint);
        canvas.drawCircle(xOf(minValue), y, thumbRadius, paint);
        canvas.drawCircle(xOf(maxValue), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            // When the thumbs coincide, the distances are equal and the first test fails. The
            // second test then picks the min thumb for a touch to the left, and the max thumb
            // otherwise, so the pair can be pulled apart either way.
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb follows the finger; the parent must not take the drag.
                isMinThumb = Math.abs(x - xOf(minValue)) < Math.abs(x - xOf(maxValue))
                        || (minValue == maxValue && x < xOf(minValue));
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int value = valueAt(x);
                if (isMinThumb) {
                    // The min thumb stops at the max thumb. For example, with max 30 a drag to 35
                    // leaves min at 30.
                    minValue = Math.max(MIN_VALUE, Math.min(value, maxValue));
                } else {
                    maxValue = Math.min(MAX_VALUE, Math.max(value, minValue));
                }
                // Runs on every move event, so the listener may receive the same pair many times.
                changed();
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }
}

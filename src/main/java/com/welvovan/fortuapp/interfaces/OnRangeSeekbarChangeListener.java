/*
 * Callback with the current lower and upper values while a range seekbar changes.
 */
package com.welvovan.fortuapp.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}

/*
 * Callback with the lower and upper values once a range seekbar selection is final.
 */
package com.welvovan.fortuapp.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}

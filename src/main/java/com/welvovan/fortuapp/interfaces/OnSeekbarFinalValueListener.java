/*
 * Callback with a single seekbar's final value, passed as a Number.
 */
package com.welvovan.fortuapp.interfaces;

public interface OnSeekbarFinalValueListener {
    void finalValue(Number result);
}

/*
 * Callback with a single seekbar's value each time it changes, passed as a Number.
 */
package com.welvovan.fortuapp.interfaces;

public interface OnSeekbarChangeListener {
        void valueChanged(Number value);
}

package com.android.internal.util;

/**
 * Stand-in for the hidden platform interface Predicate, which Fresco loads and android-all lacks.
 */
public interface Predicate<T> {
    boolean apply(T t);
}

/*
 * Memoizes Typeface.createFromAsset by asset path in a static map, so repeated lookups reuse one
 * Typeface.
 */
package com.welvovan.fortuapp.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces made from asset fonts, each made once and kept.
 */
public class Typefaces {
    private static final Map<String, Typeface> cache = new HashMap<>();

    public static Typeface get(Context context, String assetPath) {
        // Locking the whole lookup keeps two threads from loading the same font twice and guards
        // the plain HashMap.
        synchronized (cache) {
            Typeface typeface = cache.get(assetPath);
            if (typeface == null) {
                // A missing asset throws here, and nothing is cached for it.
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                cache.put(assetPath, typeface);
            }
            return typeface;
        }
    }
}

package com.welvovan.fortuapp.utils;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span that draws its text with the given typeface (for instance one made from an asset font).
 */
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    /**
     * The family goes to TypefaceSpan but does not affect drawing, because both overrides set the
     * given typeface.
     */
    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    /**
     * Measuring needs the same typeface as drawing, or the text is laid out with one font's widths
     * and drawn in another.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}

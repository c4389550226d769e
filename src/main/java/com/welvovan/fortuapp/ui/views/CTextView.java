package com.welvovan.fortuapp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welvovan.fortuapp.utils.Typefaces;

/**
 * TextView whose font is chosen by a weight code: "3" light (fonts/ms_300.ttf), "7" bold
 * (fonts/ms_700.ttf).
 */
public class CTextView extends TextView {

    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFont(String fontCode) {
        // The code is inserted as is: "3" gives fonts/ms_300.ttf, and any other code names a file
        // that must exist in the assets.
        setTypeface(Typefaces.get(getContext(), "fonts/ms_" + fontCode + "00.ttf"));
    }
}

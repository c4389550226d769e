/*
 * Builds and shows a new AlertDialog on each call, hosted by the context given at construction.
 */
package com.welvovan.fortuapp.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.welvovan.fortuapp.R;

/**
 * A message dialog with one OK button.
 */
public class CommonDialog {
    private final Context mContext;

    public CommonDialog(Context context) {
        mContext = context;
    }

    public void showDialog(String message) {
        // A null listener makes OK just dismiss the dialog.
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}

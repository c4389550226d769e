package com.welvovan.fortuapp.utils;

import android.util.Log;

import com.welvovan.fortuapp.BuildConfig;

/**
 * Debug log of the app, written in debug builds only.
 */
public class LogM {
    private static final String TAG = "Fortu";

    public static void i(String message) {
        // DEBUG is false in release builds, so nothing is logged there.
        if (BuildConfig.DEBUG) {
            Log.i(TAG, message);
        }
    }
}

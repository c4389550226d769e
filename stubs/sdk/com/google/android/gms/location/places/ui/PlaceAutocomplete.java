package com.google.android.gms.location.places.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Places' PlaceAutocomplete: the result code of a picker that failed, and its
 * status (the stand-in's picker reports no more than that it failed).
 */
public class PlaceAutocomplete {

    public static final int RESULT_ERROR = 2;

    public static Status getStatus(Context context, Intent intent) {
        return new Status(CommonStatusCodes.ERROR);
    }
}

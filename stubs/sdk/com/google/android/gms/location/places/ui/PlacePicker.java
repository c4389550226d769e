package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Places' PlacePicker: the picker's Intent has the action {@link #ACTION_PICK_PLACE}
 * that a host's picker answers; the place picked comes back in the result Intent's extras, which
 * {@link #resultIntent(String, String, LatLng)} makes for a run or test.
 */
public class PlacePicker {

    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";

    private static final String EXTRA_NAME = "place_name";
    private static final String EXTRA_ADDRESS = "place_address";
    private static final String EXTRA_LATITUDE = "place_latitude";
    private static final String EXTRA_LONGITUDE = "place_longitude";

    public static class IntentBuilder {

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            // Never throws here, unlike the real builder when Play services is missing.
            return new Intent(ACTION_PICK_PLACE);
        }
    }

    public static Place getPlace(Context context, Intent intent) {
        return new Place(intent.getStringExtra(EXTRA_NAME), intent.getStringExtra(EXTRA_ADDRESS),
                new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0)));
    }

    /**
     * The result Intent a picker gives back for the place picked.
     */
    public static Intent resultIntent(String name, String address, LatLng latLng) {
        return new Intent().putExtra(EXTRA_NAME, name).putExtra(EXTRA_ADDRESS, address)
                .putExtra(EXTRA_LATITUDE, latLng.latitude).putExtra(EXTRA_LONGITUDE, latLng.longitude);
    }
}

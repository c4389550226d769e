package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Places' Place: a picked place's name, address and position.
 */
public final class Place {

    private final CharSequence name;
    private final CharSequence address;
    private final LatLng latLng;

    /**
     * A public constructor, which Google Places lacks because there Place is an interface; runs
     * and tests make places with it.
     */
    public Place(CharSequence name, CharSequence address, LatLng latLng) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}

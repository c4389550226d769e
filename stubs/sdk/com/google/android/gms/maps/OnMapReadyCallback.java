package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' OnMapReadyCallback: hears that the map can be used.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

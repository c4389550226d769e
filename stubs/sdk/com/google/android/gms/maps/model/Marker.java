package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' Marker: a marker added to the map (the map keeps its options).
 */
public final class Marker {
}

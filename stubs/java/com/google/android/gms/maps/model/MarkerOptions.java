package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps MarkerOptions (Maps is a renderer that can't be had here): where a
 * marker goes.
 */
public class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}

package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Marker (Maps is a renderer that can't be had here): a placed point,
 * not drawn.
 */
public class Marker {

    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}

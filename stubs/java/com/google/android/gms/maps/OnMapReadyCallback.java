package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps OnMapReadyCallback (Maps is a renderer that can't be had here).
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}

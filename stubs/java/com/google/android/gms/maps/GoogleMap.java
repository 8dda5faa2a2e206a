package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for the Google Maps GoogleMap (Maps is a renderer that can't be had here): it draws
 * nothing; it places markers and passes taps from SupportMapFragment's view to the click listener.
 */
public class GoogleMap {

    private OnMapClickListener onMapClickListener;

    GoogleMap() {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options.getPosition());
    }

    /**
     * Nothing is drawn, so there is nothing to clear.
     */
    public void clear() {
    }

    void click(LatLng latLng) {
        if (onMapClickListener != null) onMapClickListener.onMapClick(latLng);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}

package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Google Maps SupportMapFragment (Maps is a renderer that can't be had here): a
 * plain view with latitude spread over its height (90 at the top, -90 at the bottom) and longitude
 * over its width (-180 to 180); a tap on it is a map click at that point.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Calls back before returning; the real fragment calls back later, on the main thread.
        callback.onMapReady(map);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(getActivity());
        view.setBackgroundColor(Color.rgb(170, 218, 255));
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    map.click(new LatLng(90 - 180.0 * event.getY() / v.getHeight(),
                            360.0 * event.getX() / v.getWidth() - 180));
                }
                return true;
            }
        });
        return view;
    }
}

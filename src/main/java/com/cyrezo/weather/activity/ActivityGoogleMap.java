package com.cyrezo.weather.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.cyrezo.weather.R;
import com.cyrezo.weather.api.HttpRequestBuilder;
import com.cyrezo.weather.api.MyApp;
import com.cyrezo.weather.task.GetCityTask;
import com.cyrezo.weather.task.GetLocationByIPTask;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Places a marker at the device's IP location, moves it where the map is tapped, and the button
 * adds the city at the marker: GetCityTask stores it and returns its id as this screen's result.
 */
public class ActivityGoogleMap extends AppCompatActivity implements OnMapReadyCallback,
        View.OnClickListener {

    private static final String TAG = "ActivityGoogleMap";
    private GoogleMap googleMap;
    private Marker marker;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_map);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar_map);
        Button btnAddCity = (Button) findViewById(R.id.btn_add_city);
        btnAddCity.setOnClickListener(this);

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.map, mapFragment).commit();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        ((MyApp) getApplication()).setModel(googleMap);

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                setupMarker(latLng);
            }
        });

        new GetLocationByIPTask(null, this).execute(new HttpRequestBuilder().strRequestByIpLocation());
    }

    public void setupMarker(LatLng coords) {
        googleMap.clear();
        marker = googleMap.addMarker(new MarkerOptions().position(coords));
    }

    @Override
    public void onClick(View v) {
        // Nothing to add until the IP location or a tap has placed the marker.
        if (marker == null) return;

        LatLng coords = marker.getPosition();
        new GetCityTask(this, progressBar, this).execute(new HttpRequestBuilder().strRequestByCoords(
                String.valueOf(coords.latitude), String.valueOf(coords.longitude)));
    }
}

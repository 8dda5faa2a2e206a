package com.cyrezo.weather.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.cyrezo.weather.task.GetCityFromLocationTask;

/**
 * Listens for network location updates while the location permission is granted; the first
 * location stops the listening and looks up the city at those coordinates.
 */
public class LastLocation implements LocationListener {

    private static final String TAG = "LastLocation";
    private Context context;
    private LocationManager locationManager;

    public LastLocation(Context cont) {
        context = cont;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setUpLocationListener() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        locationManager.removeUpdates(this);
        new GetCityFromLocationTask().execute(new HttpRequestBuilder().strRequestByCoords(
                String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}

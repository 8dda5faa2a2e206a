/*
 * Checks that SplashActivity registers for location updates only once coarse location permission
 * is granted. The first fix then leads to one forecast query by those coordinates, sent to a local
 * WeatherServer, and the listener is gone afterwards.
 */
package com.cyrezo.weather.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.cyrezo.weather.TestHelper;
import com.cyrezo.weather.activity.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class LastLocationTest {

    @Test
    public void firstLocationLooksUpItsCityOnlyWithPermission() throws Exception {
        List<String> queries = new ArrayList<>();
        // The assertions below expect queries to hold each request's path and query as the server
        // receives it.
        WeatherServer server = TestHelper.startServer(queries);
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

        Robolectric.buildActivity(SplashActivity.class).setup();
        // Without the permission, no location listener is registered.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // A second activity is built after the grant, so this onCreate runs with the permission in
        // place.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(48.85);
        location.setLongitude(2.35);
        shadowOf(locationManager).simulateLocation(location);
        // Runs work queued on the main looper, so the reaction to the location finishes before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The listener is removed after the first fix, and exactly one request follows it.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        assertEquals(1, queries.size());
        // The coordinates reach the query as given, 48.85 and 2.35. The query itself is also the
        // failure message.
        assertTrue(queries.get(0), queries.get(0).startsWith("/data/2.5/forecast?lat=48.85&lon=2.35&"));
        server.stop();
    }
}

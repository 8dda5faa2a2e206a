package com.cyrezo.weather.activity;

import static com.cyrezo.weather.TestHelper.prefs;
import static com.cyrezo.weather.TestHelper.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyrezo.weather.R;
import com.cyrezo.weather.TestHelper;
import com.cyrezo.weather.api.DB;
import com.cyrezo.weather.api.MyApp;
import com.cyrezo.weather.task.GetCityTask;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityGoogleMapTest {

    @Test
    public void ipLocationPlacesMarkerTapMovesItButtonAddsCity() throws Exception {
        WeatherServer server = TestHelper.startServer(new ArrayList<String>());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_city_list);
        Intent toPlaces = shadowOf(main).getNextStartedActivity();
        PlaceListActivity places = Robolectric.buildActivity(PlaceListActivity.class, toPlaces).setup().get();

        places.findViewById(R.id.fab_place_list).performClick();
        Intent toMap = shadowOf(places).getNextStartedActivity();
        ActivityGoogleMap map = Robolectric.buildActivity(ActivityGoogleMap.class, toMap).setup().get();
        assertNotNull(((MyApp) map.getApplication()).getModel());
        map.findViewById(R.id.btn_add_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("703448", shadowOf(map).getResultIntent().getStringExtra(GetCityTask.INTENT_CITY_ID_KEY));
        shadowOf(places).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("703448", prefs().getString("city_checked_pref_key", null));
        assertTrue(new DB(main).isTableActual("703448"));
        shadowOf(places).receiveResult(toMap, Activity.RESULT_OK,
                new Intent().putExtra(GetCityTask.INTENT_CITY_ID_KEY, ""));
        assertEquals("703448", prefs().getString("city_checked_pref_key", null));
        shadowOf(main).receiveResult(toPlaces, Activity.RESULT_OK, shadowOf(places).getResultIntent());
        assertEquals("Kyiv", main.getActionBar().getTitle().toString());
        String head = texts(((ViewGroup) main.findViewById(R.id.tab_heads)).getChildAt(1));
        assertTrue(head, head.matches(".* [+-]?\\d+ \\.\\.[+-]?\\d+ °C "));

        map = Robolectric.buildActivity(ActivityGoogleMap.class, toMap).setup().get();
        View mapView = ((ViewGroup) map.findViewById(R.id.map)).getChildAt(0);
        float x = (float) ((-0.1257 + 180) / 360 * mapView.getWidth());
        float y = (float) ((90 - 51.5085) / 180 * mapView.getHeight());
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        map.findViewById(R.id.btn_add_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2643743", shadowOf(map).getResultIntent().getStringExtra(GetCityTask.INTENT_CITY_ID_KEY));
        assertTrue(map.isFinishing());
        server.stop();
    }
}

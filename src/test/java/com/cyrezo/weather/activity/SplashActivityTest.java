/*
 * Seeds a cities list holding only Kyiv (703448), weather rows for Kyiv and for an unlisted city,
 * and preferences naming Kyiv with temperature unit 2. It then runs SplashActivity and checks what
 * startup leaves behind: units, pruned rows and tables, weather descriptions, and the hand-off to
 * MainActivity.
 */
package com.cyrezo.weather.activity;

import static com.cyrezo.weather.TestHelper.addWeatherRow;
import static com.cyrezo.weather.TestHelper.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import com.cyrezo.weather.api.DB;
import com.cyrezo.weather.api.DateWorking;
import com.cyrezo.weather.api.WeatherFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startPreparesDataAndOpensMainScreen() {
        DB db = new DB(RuntimeEnvironment.getApplication());
        db.createCitiesDbTable();
        db.addCitiesListRec("Kyiv", "703448", "50.4333", "30.5167");
        // Start of today in seconds, since daysMillisecondsUTC gives milliseconds and rows are
        // written with second timestamps.
        long todayStart = new DateWorking().daysMillisecondsUTC(0)[0] / 1000;
        // This row falls an hour before today's start, so only the row an hour after it should
        // remain, as asserted below.
        addWeatherRow(db, "703448", todayStart - 3600, "1");
        addWeatherRow(db, "703448", todayStart + 3600, "2");
        // City 2643743 has no record in the cities list, so its table is expected to be deleted.
        addWeatherRow(db, "2643743", todayStart + 3600, "3");
        prefs().edit().putString("city_checked_pref_key", "703448").putInt("TEMP_UNIT_PREF_KEY", 2).commit();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(2, prefs().getInt("TEMP_UNIT_PREF_KEY", 0));
        // Pressure and speed units were never stored, and getInt falls back to 0, so 2 and 1 must
        // be values that startup wrote.
        assertEquals(2, prefs().getInt("PRESS_UNIT_PREF_KEY", 0));
        assertEquals(1, prefs().getInt("SPEED_UNIT_PREF_KEY", 0));
        Cursor rows = db.getTableData("db703448");
        assertEquals(1, rows.getCount());
        rows.close();
        db.dbClose();
        assertFalse(db.isTableExists("db2643743"));
        assertEquals("Clear sky", WeatherFactory.WEATHER_HM_HOLDER.get("800"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

/*
 * Feeds JSONparser a two-entry forecast for city 5 and checks the rows and city record it stores.
 * Any field an entry lacks keeps the value from the entry before it, except precipitation, which
 * comes out empty.
 */
package com.cyrezo.weather.api;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JSONparserTest {

    @Test
    public void forecastBecomesRowsAndMissingPartsButPrecipitationKeepEarlierValues() throws Exception {
        DB db = new DB(RuntimeEnvironment.getApplication());
        db.createCitiesDbTable();
        // Tomorrow's start in seconds, so neither entry is dated before today and pruning keeps
        // both rows.
        long dt = new DateWorking().daysMillisecondsUTC(1)[0] / 1000;
        // The second entry carries only dt and weather: no main, no wind, no rain.
        JSONObject forecast = new JSONObject("{\"city\":{\"id\":5,\"name\":\"Town\",\"coord\":{\"lat\":1.5,\"lon\":2.5}},"
                + "\"list\":[{\"dt\":" + dt + ",\"main\":{\"temp\":7.5,\"pressure\":1000,\"humidity\":50},"
                + "\"weather\":[{\"id\":500,\"icon\":\"10d\"}],\"wind\":{\"speed\":3,\"deg\":90},\"rain\":{\"3h\":0.5}},"
                + "{\"dt\":" + (dt + 10800) + ",\"weather\":[{\"id\":800,\"icon\":\"01d\"}]}]}");

        // The parser returns the forecast's city id as a string.
        assertEquals("5", new JSONparser(RuntimeEnvironment.getApplication()).parseForecastJSONObj(forecast));

        assertEquals("Town", db.getCityNameFromDB("5"));
        Cursor rows = db.getTableData("db5");
        assertEquals(2, rows.getCount());
        rows.moveToLast();
        // The later entry is the last row, holding its own weather id together with the first
        // entry's temperature and wind direction.
        assertEquals((dt + 10800) + "000", rows.getString(rows.getColumnIndex(DB.DATE_UTC_COL)));
        assertEquals("800", rows.getString(rows.getColumnIndex(DB.WEATHER_ID_COL)));
        assertEquals("7.5", rows.getString(rows.getColumnIndex(DB.TEMP_COL)));
        assertEquals("90", rows.getString(rows.getColumnIndex(DB.WIND_DEGR_COL)));
        // Precipitation is empty here instead of repeating the first entry's 0.5.
        assertEquals("", rows.getString(rows.getColumnIndex(DB.PRECIPITATION_VOLUME_COL)));
        rows.moveToFirst();
        assertEquals("0.5", rows.getString(rows.getColumnIndex(DB.PRECIPITATION_VOLUME_COL)));
        rows.close();
        db.dbClose();
    }
}

/*
 * Exercises DB against Robolectric's SQLite: rewriting a row with an existing time, pruning rows
 * dated before today, the row count at which a city's table counts as actual, and the removal of
 * weather tables for cities missing from the cities list. Each test writes rows through
 * TestHelper.addWeatherRow with second timestamps counted from today's start.
 */
package com.cyrezo.weather.api;

import static com.cyrezo.weather.TestHelper.addWeatherRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DBTest {

    private final DB db = new DB(RuntimeEnvironment.getApplication());
    /**
     * Today's start in seconds, the reference point for every timestamp the tests write.
     */
    private final long todayStart = new DateWorking().daysMillisecondsUTC(0)[0] / 1000;

    @Test
    public void sameTimeUpdatesTheRowAndPrunesRowsBeforeToday() {
        addWeatherRow(db, "1", todayStart - 1, "1");
        addWeatherRow(db, "1", todayStart, "2");
        // The count of open databases is compared before and after a write, so a write that leaves
        // a connection open fails the test.
        int openDatabases = openDatabases();
        addWeatherRow(db, "1", todayStart, "3");
        assertEquals(openDatabases, openDatabases());

        Cursor rows = db.getTableData("db1");
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        // The date column keeps milliseconds as text, so todayStart seconds come back with "000"
        // appended.
        assertEquals(todayStart + "000", rows.getString(rows.getColumnIndex(DB.DATE_UTC_COL)));
        assertEquals("3", rows.getString(rows.getColumnIndex(DB.TEMP_COL)));
        rows.close();
        db.dbClose();
    }

    /**
     * Counts open SQLiteDatabase instances by calling SQLiteDatabase's static getActiveDatabases
     * through Robolectric's ReflectionHelpers.
     */
    private static int openDatabases() {
        int open = 0;
        for (SQLiteDatabase database : ReflectionHelpers.<List<SQLiteDatabase>>callStaticMethod(
                SQLiteDatabase.class, "getActiveDatabases")) {
            if (database.isOpen()) open++;
        }
        return open;
    }

    @Test
    public void tableIsActualWithMoreThanSixteenRowsAfterTodayStart() {
        // A city with no rows is not actual.
        assertFalse(db.isTableActual("1"));
        // Seventeen rows three hours apart, from today's start to 48 hours later, are still not
        // enough. An eighteenth row, at 51 hours, makes the table actual.
        for (int i = 0; i <= 16; i++) addWeatherRow(db, "1", todayStart + i * 10800L, "1");
        assertFalse(db.isTableActual("1"));
        addWeatherRow(db, "1", todayStart + 17 * 10800L, "1");
        assertTrue(db.isTableActual("1"));
    }

    @Test
    public void onlyUnlistedCitiesLoseTheirTablesAndEachPostalCodeIsListedOnce() {
        db.createCitiesDbTable();
        db.addCitiesListRec("Kyiv", "703448", "50.4333", "30.5167");
        // The same postal code is added twice, yet only one cities row is expected after the
        // cleanup.
        db.addCitiesListRec("Kyiv", "703448", "50.4333", "30.5167");
        db.createWeatherDbTable("db703448");
        db.createWeatherDbTable("db2643743");

        db.deleteWeatherForNotActualCities();

        assertTrue(db.isTableExists("db703448"));
        assertFalse(db.isTableExists("db2643743"));
        assertTrue(db.isTableExists(DB.CITIES_NAME_TABLE));
        Cursor cities = db.getCityTableData();
        assertEquals(1, cities.getCount());
        cities.close();
        db.dbClose();
    }
}

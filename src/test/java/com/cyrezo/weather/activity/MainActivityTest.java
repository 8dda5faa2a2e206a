package com.cyrezo.weather.activity;

import static com.cyrezo.weather.TestHelper.prefs;
import static com.cyrezo.weather.TestHelper.texts;
import static com.cyrezo.weather.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrezo.weather.R;
import com.cyrezo.weather.TestHelper;
import com.cyrezo.weather.api.DB;
import com.cyrezo.weather.api.HttpRequestBuilder;
import com.cyrezo.weather.api.WeatherFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final List<String> queries = new ArrayList<>();
    private WeatherServer server;
    private DB db;

    @Before
    public void setUp() throws Exception {
        server = TestHelper.startServer(queries);
        db = new DB(RuntimeEnvironment.getApplication());
        db.createCitiesDbTable();
        db.addCitiesListRec("Kyiv", "703448", "50.4333", "30.5167");
        db.createWeatherDbTable("db703448");
        prefs().edit().putString("city_checked_pref_key", "703448").putInt("TEMP_UNIT_PREF_KEY", 1)
                .putInt("PRESS_UNIT_PREF_KEY", 2).putInt("SPEED_UNIT_PREF_KEY", 1).commit();
        new WeatherFactory().weatherHashMapInit(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void showsDownloadedForecastAndRedisplaysInChangedUnits() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(queries.get(0).startsWith("/data/2.5/forecast?id=703448&units=metric"));
        assertEquals("Kyiv", main.getActionBar().getTitle().toString());
        ViewGroup heads = (ViewGroup) main.findViewById(R.id.tab_heads);
        assertEquals(5, heads.getChildCount());
        String head = texts(heads.getChildAt(1));
        assertTrue(head, head.matches("\\d\\d\\.\\d\\d \\w{3} [+-]?\\d+ \\.\\.[+-]?\\d+ °C "));
        assertEquals(main.getResources().getDimension(R.dimen.tab_head_view_tv_date_text_size),
                ((TextView) heads.getChildAt(1).findViewById(R.id.tab_tv_date)).getTextSize(), 0);
        assertEquals(main.getResources().getDimension(R.dimen.tab_head_view_tv_temp_text_size),
                ((TextView) heads.getChildAt(1).findViewById(R.id.tab_tv_temp)).getTextSize(), 0);
        String row = firstRow(main);
        assertTrue(row, row.matches("\\d\\d:\\d\\d [+-]?\\d+ °C Broken clouds 1018 hPa 82 % humidity 4 m/s, [NESW]+ "));

        heads.getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());

        prefs().edit().putInt("TEMP_UNIT_PREF_KEY", 2).commit();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), toSettings.getComponent().getClassName());
        shadowOf(main).receiveResult(toSettings, Activity.RESULT_OK,
                new Intent().putExtra(SettingsActivity.ARE_SETTINGS_CHANGED_INTENT_KEY, true));
        assertTrue(texts(heads.getChildAt(1)).endsWith(" °F "));
        assertTrue(firstRow(main).contains(" °F "));

        System.clearProperty(HttpRequestBuilder.FORECAST_URL_PROPERTY);
        assertTrue(new HttpRequestBuilder().strRequestForecaste("703448").startsWith("https://"));
        assertTrue(new HttpRequestBuilder().strRequestByCoords("50", "30").startsWith("https://"));
    }

    @Test
    public void unreachableServiceLeavesStoredForecast() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        int storedRows = storedRows();
        server.stop();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(storedRows, storedRows());
        assertTrue(texts(((ViewGroup) main.findViewById(R.id.tab_heads)).getChildAt(1)).contains(" °C "));
    }

    private int storedRows() {
        Cursor rows = db.getTableData("db703448");
        int count = rows.getCount();
        rows.close();
        db.dbClose();
        return count;
    }

    private static String firstRow(MainActivity main) throws Exception {
        final ListView rows = (ListView) main.findViewById(R.id.view_pager).findViewById(R.id.listView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getCount() > 0;
            }
        });
        return texts(rows.getAdapter().getView(0, null, rows));
    }
}

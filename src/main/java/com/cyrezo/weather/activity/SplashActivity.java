/*
 * Does start-up work on the main thread, then starts MainActivity in a fresh task and finishes. It
 * registers the location listener, loads the weather description map and asks DB to create the
 * cities table. It then removes old weather rows for the selected city and for cities that are no
 * longer current, and writes default unit preferences that are missing.
 */
package com.cyrezo.weather.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.cyrezo.weather.R;
import com.cyrezo.weather.api.DB;
import com.cyrezo.weather.api.LastLocation;
import com.cyrezo.weather.api.WeatherFactory;

public class SplashActivity extends AppCompatActivity {

    private final static String TAG = "Splash";
    /**
     * Prefix of the per-city weather table name. For a selected id "123", the name becomes
     * "db123".
     */
    private String tableName = "db";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ProgressBar progresBar = (ProgressBar)findViewById(R.id.progressBar_splash_activity);
        if (progresBar != null) progresBar.setVisibility(View.VISIBLE);

        DB db = new DB(this);

        //class for getting last location
        LastLocation lastLocation = new LastLocation(this);
        lastLocation.setUpLocationListener();

        //class for the weather descriptions by code
        WeatherFactory weatherFactory = new WeatherFactory();
        weatherFactory.weatherHashMapInit(this);

        //checker if it is a first launch - create table with cities names
        db.createCitiesDbTable();

        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Same key as PlaceListActivity.SELECTED_CITY_PREF_KEY. An empty value, which deleteCity
        // writes, skips the pruning.
        if (sPref.contains("city_checked_pref_key")) {
            String selectedCity = sPref.getString("city_checked_pref_key", "");
            if (!selectedCity.equals("")) {
                tableName = tableName + selectedCity;
                db.deleteFromTableOldRowsAboutWeather(tableName);
            }
        }

        // Defaults are written only when a key is absent, so units the user chose are kept. These
        // keys and values must agree with those the unit dialogs use.
        if (!sPref.contains("TEMP_UNIT_PREF_KEY")) {
            SharedPreferences.Editor ed = sPref.edit();
            ed.putInt("TEMP_UNIT_PREF_KEY", 1);
            ed.apply();
        }

        if (!sPref.contains("PRESS_UNIT_PREF_KEY")) {
            SharedPreferences.Editor ed = sPref.edit();
            ed.putInt("PRESS_UNIT_PREF_KEY", 2);
            ed.apply();
        }

        if (!sPref.contains("SPEED_UNIT_PREF_KEY")) {
            SharedPreferences.Editor ed = sPref.edit();
            ed.putInt("SPEED_UNIT_PREF_KEY", 1);
            ed.apply();
        }

        // Runs after the selected city's table has been pruned.
        db.deleteWeatherForNotActualCities();

        //transition to main activity
        Intent mIntentToMainActivity = new Intent(this, MainActivity.class);
        // Clearing the task means back from MainActivity does not return to this screen.
        mIntentToMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntentToMainActivity);
        if (progresBar != null) progresBar.setVisibility(View.INVISIBLE);
        finish();
    }
}

/*
 * Opens a unit-picker dialog for wind speed, temperature or pressure when the user taps either a
 * row's label or its frame. The activity is the OnUserUnitsChangedListener, and
 * areUserUnitsChanged turns the reported flag into a RESULT_OK result under
 * ARE_SETTINGS_CHANGED_INTENT_KEY. The up arrow behaves like back, so the caller receives whatever
 * result was set last.
 */
package com.cyrezo.weather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrezo.weather.OnUserUnitsChangedListener;
import com.cyrezo.weather.R;
import com.cyrezo.weather.dialog.PressureDialog;
import com.cyrezo.weather.dialog.SpeedDialog;
import com.cyrezo.weather.dialog.TemperatureDialog;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, OnUserUnitsChangedListener {

    private final static String TAG = "Settings";

    /**
     * The caller reads the boolean stored under this key.
     */
    public final static String ARE_SETTINGS_CHANGED_INTENT_KEY = "ARE_SETTINGS_CHANGED_INTENT_KEY";
    private final static String DIALOG_SPEED_TAG = "DIALOG_SPEED_TAG";
    private final static String DIALOG_TEMP_TAG = "DIALOG_TEMP_TAG";
    private final static String DIALOG_PRESSURE_TAG = "DIALOG_PRESSURE_TAG";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar settingsToolbar  = (Toolbar)findViewById(R.id.settings_activity_top_toolbar);
        setSupportActionBar(settingsToolbar);

        // Shows the up arrow. If no action bar is set, the NullPointerException is caught and only
        // logged.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {e.printStackTrace();}

        TextView tvPressure = (TextView) findViewById(R.id.tv_pressure);
        setListenerToView(tvPressure);

        TextView tvTemperature = (TextView) findViewById(R.id.tv_temperature);
        setListenerToView(tvTemperature);

        TextView tvWindSpeed = (TextView) findViewById(R.id.tv_wind_speed);
        setListenerToView(tvWindSpeed);

        FrameLayout flWindSpeed = (FrameLayout)findViewById(R.id.fl_wind_speed);
        setListenerToView(flWindSpeed);

        FrameLayout flTemperature = (FrameLayout)findViewById(R.id.fl_temperature);
        setListenerToView(flTemperature);

        FrameLayout flPressure = (FrameLayout)findViewById(R.id.fl_pressure);
        setListenerToView(flPressure);
    }

    /**
     * Views missing from the layout are skipped, so each one is optional.
     */
    private void setListenerToView(View v) {
        if (v != null) v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A label and its frame open the same dialog, so the whole row can be tapped.
        switch (v.getId()) {
            case R.id.fl_wind_speed:
            case R.id.tv_wind_speed:
                // The platform fragment manager is passed, so these dialogs are shown as
                // android.app fragments under the fixed tags.
                new SpeedDialog().show(getFragmentManager(), DIALOG_SPEED_TAG);
                break;
            case R.id.fl_temperature:
            case R.id.tv_temperature:
                new TemperatureDialog().show(getFragmentManager(), DIALOG_TEMP_TAG);
                break;
            case R.id.fl_pressure:
            case R.id.tv_pressure:
                new PressureDialog().show(getFragmentManager(), DIALOG_PRESSURE_TAG);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void areUserUnitsChanged(boolean areSettingsChanged) {
        // A new intent is built on each call, so the caller sees only the flag from the last call.
        // If this is never called, no result is set.
        Intent backToMainActivityIntent = new Intent();
        backToMainActivityIntent.putExtra(ARE_SETTINGS_CHANGED_INTENT_KEY, areSettingsChanged);
        setResult(RESULT_OK, backToMainActivityIntent);
    }
}

/*
 * Shows one day's forecast rows in a list, for the city saved in default shared preferences.
 * newInstance stores the day index in the arguments and onAttach reads it back. onCreateView
 * builds the adapter and starts loader 0, but only when a non-empty city is saved. The loader is
 * made by onCreateLoader as a MyCursorLoader that queries DB off the main thread, and
 * onLoadFinished swaps the resulting cursor into the adapter. db, tableName and day must be set
 * before initLoader, because onCreateLoader reads them.
 */
package com.cyrezo.weather.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyrezo.weather.R;
import com.cyrezo.weather.adapter.CustomSimpleCursorAdapter;
import com.cyrezo.weather.api.DB;

public class WeatherFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String DAY_BUNDLE_KEY = "DAY_BUNDLE_KEY";
    private static final String TAG = "uuuuu";
    private DB db;
    private int day;
    private CustomSimpleCursorAdapter customSimpleCursorAdapter;
    private String selectedCity;
    private String tableName = "";


    /**
     * Passes the day through the arguments bundle, which the framework keeps when it recreates the
     * fragment, rather than through a constructor.
     */
    public static WeatherFragment newInstance(int day) {
        WeatherFragment f = new WeatherFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DAY_BUNDLE_KEY, day);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Without arguments, day keeps its default of 0.
        if (this.getArguments() != null) {
            day = this.getArguments().getInt(DAY_BUNDLE_KEY);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_weather, container, false);
        ListView mList = (ListView) rootView.findViewById(R.id.listView);

        //getting info about current city from default shared preferences storage
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        db = new DB(getActivity());
        // Both checks are needed because a stored empty string would otherwise give the bare table
        // name "db". With no city the list gets no adapter and no loader is started.
        if (sPref.contains("city_checked_pref_key")
                && !sPref.getString("city_checked_pref_key", "").equals("")) {
                                        //selecting city from preferences storage
            selectedCity = sPref.getString("city_checked_pref_key", "");

                                        //creating table name from selected city name
            tableName = "db" + selectedCity;

            // Column names in from and view ids in to pair by index, so both arrays must keep the
            // same order and length, seven here.
            String[] from = new String[]{
                    "date_txt",
                    "temp",
                    "pressure",
                    "humidity",
                    "wind_speed",
                    "weather_id",
                    "weather_icon"
            };

            int[] to = new int[]{
                    R.id.time_of_day,
                    R.id.temperature,
                    R.id.pressure,
                    R.id.air_humidity,
                    R.id.wind_speed,
                    R.id.weather,
                    R.id.weather_pic
            };

            // Starts with a null cursor; rows appear only once onLoadFinished swaps one in.
            customSimpleCursorAdapter = new CustomSimpleCursorAdapter(getActivity(),
                                        R.layout.main_list_view_item, null, from, to, 0);

            mList.setAdapter(customSimpleCursorAdapter);

            // initLoader reuses an existing loader with id 0, such as after a configuration
            // change, and calls onCreateLoader only when none exists.
            getLoaderManager().initLoader(0, null, this);
        }
        return rootView;
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new MyCursorLoader(getActivity(), db, tableName, day);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        customSimpleCursorAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }


    /**
     * Static, so the loader, which can outlive the fragment, holds no reference to it; it copies
     * db, table name and day when created.
     */
    static class MyCursorLoader extends CursorLoader {

        DB db;
        String tName;
        int day;

        public MyCursorLoader(Context context, DB db, String tableName, int day) {
            super(context);
            this.db = db;
            this.tName = tableName;
            this.day = day;
        }

        @Override
        public Cursor loadInBackground() {
            // Replaces the content-provider query of CursorLoader with a DB call, run on a worker
            // thread.
            return db.getTableDataForDay(tName, day);
        }
    }
}

/*
 * Shows each row of the city list as the city name plus a radio button. The button is checked only
 * for the row whose CITY_POSTAL_CODE_COL value matches the string saved under
 * "city_checked_pref_key" in the default shared preferences. The preference is read on every bind,
 * not cached, so a new selection appears as soon as the list is bound again.
 */
package com.cyrezo.weather.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.cyrezo.weather.R;
import com.cyrezo.weather.api.DB;

public class CityListAdapter extends SimpleCursorAdapter {

    private SharedPreferences sPref;
    private Context ctxt;
    private int mLayout;


    public CityListAdapter(Context context, int layout, Cursor c,
                           String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);

        ctxt = context;
        mLayout = layout;
        sPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        String cityName;
        String cityID;


        cityName = cursor.getString(cursor
                .getColumnIndex(DB.CITY_NAME_COL));

        cityID = cursor.getString(cursor
                .getColumnIndex(DB.CITY_POSTAL_CODE_COL));



        TextView tvCityName = (TextView) view.findViewById(R.id.tv_city_name);
        RadioButton rbCity = (RadioButton) view.findViewById(R.id.cityRadioButton);

        tvCityName.setText(cityName);

        // The default of "" is used when no city has been chosen yet.
        String checkedCity = sPref.getString("city_checked_pref_key", "");
        // The state is set explicitly to true or false, so a recycled row never keeps the check of
        // the city it showed before.
        rbCity.setChecked(checkedCity.equals(cityID));

    }



    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing false attaches no view to parent here; the list adds the returned view itself,
        // while parent still supplies the layout params.
        return inflater.inflate(mLayout, parent, false);
    }
}

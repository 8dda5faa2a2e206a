/*
 * Fills each row of a weather list from a cursor over one city's weather table. It reads the time,
 * temperature, pressure, humidity, wind and weather-code columns as strings. It turns them into
 * display text through UnitsConvertor and DateWorking, and picks two drawables by building
 * resource names at run time. newView only inflates the layout given to the constructor. bindView
 * sets every text and image on every call, so a recycled view shows nothing left over from its
 * previous row.
 */
package com.cyrezo.weather.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.cyrezo.weather.R;
import com.cyrezo.weather.api.DB;
import com.cyrezo.weather.api.DateWorking;
import com.cyrezo.weather.api.UnitsConvertor;

public class CustomSimpleCursorAdapter extends SimpleCursorAdapter {

    /**
     * Built once in the constructor from the adapter's Context and reused for every row bound.
     */
    private UnitsConvertor uc;
    private int mLayout;

public CustomSimpleCursorAdapter(Context context, int layout, Cursor c, String[] from,
                                 int[] to, int flags) {
        super(context, layout, c, from, to, flags);

        mLayout = layout;
        uc = new UnitsConvertor(context);
}

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        String dateUTC;
        String temperature;
        String presure;
        String humidity;
        String windSpeed;
        String weatherId;
        String weatherIcon;
        String windDirect;

        dateUTC = cursor.getString(cursor
                .getColumnIndex(DB.DATE_UTC_COL));

        temperature = cursor.getString(cursor
                .getColumnIndex(DB.TEMP_COL));
        presure = cursor.getString(cursor
                .getColumnIndex(DB.PRESS_COL));
        humidity = cursor.getString(cursor
                .getColumnIndex(DB.HUMIDITY_COL));
        windSpeed = cursor.getString(cursor
                .getColumnIndex(DB.WIND_SPEED_COL));
        windDirect = cursor.getString(cursor
                .getColumnIndex(DB.WIND_DEGR_COL));
        weatherId = cursor.getString(cursor
                .getColumnIndex(DB.WEATHER_ID_COL));
        // The stored icon code gets a "d" prefix to form a drawable name, so a code X is looked up
        // as the resource "dX".
        weatherIcon = "d" + cursor.getString(cursor
                .getColumnIndex(DB.WEATHER_ICON_COL));


        TextView tvDate = (TextView) view.findViewById(R.id.time_of_day);
        TextView tvTemperature = (TextView) view.findViewById(R.id.temperature);
        TextView tvPressure = (TextView) view.findViewById(R.id.pressure);
        TextView tvHumidity = (TextView) view.findViewById(R.id.air_humidity);
        TextView tvWindSpeed = (TextView) view.findViewById(R.id.wind_speed);
        TextView tvWeatherId = (TextView) view.findViewById(R.id.weather);
        ImageView ivWeatherIcon = (ImageView) view.findViewById(R.id.weather_pic);
        ImageView ivWindDir = (ImageView) view.findViewById(R.id.wind_dir);

        // The date column holds epoch milliseconds as text. getTime parses it with Long.parseLong,
        // so a null or non-numeric value throws here.
        tvDate.setText(new DateWorking().getTime(dateUTC));
        tvTemperature.setText(uc.getUserSettingsTemperature(temperature, true));
        tvPressure.setText(uc.getUserSettingsPressure(presure));
        tvHumidity.setText(uc.getHumidityPercents(humidity));

        // The same direction string feeds both the wind text and the wind icon name below, so the
        // two always agree.
        String windDirectionStr = uc.getWindDirection(windDirect);
        String windSpeedStr = uc.getUserSettingsSpeed(windSpeed);
        // The label is the speed text, a comma and a space, then the direction text.
        String windTextHolder = windSpeedStr + ", " + windDirectionStr;

        // SET WEATHER ICON
        ivWeatherIcon.setBackgroundResource(context.getResources()
                .getIdentifier(weatherIcon, "drawable", context.getPackageName()));
        tvWindSpeed.setText(windTextHolder);
        tvWeatherId.setText(uc.getWeatherById(weatherId));
        // SET WIND DIRECTION ICON
        String windDirIcon = "ic_" + windDirectionStr.toLowerCase();
        // The icon name is "ic_" plus the lower-cased direction text. getIdentifier returns 0 when
        // no drawable has that name, and setBackgroundResource(0) then leaves the view with no
        // background.
        ivWindDir.setBackgroundResource(context.getResources()
                .getIdentifier(windDirIcon, "drawable", context.getPackageName()));
    }



    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return inflater.inflate(mLayout, parent, false);
    }
}

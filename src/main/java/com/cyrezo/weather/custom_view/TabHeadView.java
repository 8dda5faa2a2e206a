/*
 * Builds, in code, the header view for one day's tab: a RelativeLayout holding a date, a weather
 * icon, a weekday name and a min..max temperature line. createTabHeadView reads a map of stored
 * string values for the given day from DB. It converts the two temperatures to the user's chosen
 * units with UnitsConvertor and turns the stored weekday into display text with DateWorking. It
 * then resolves the icon name to a drawable. Each call creates a new view tree; the only state
 * kept between calls is the db field.
 */
package com.cyrezo.weather.custom_view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrezo.weather.R;
import com.cyrezo.weather.api.DB;
import com.cyrezo.weather.api.DateWorking;
import com.cyrezo.weather.api.UnitsConvertor;

import java.util.HashMap;

public class TabHeadView {

    /**
     * Reassigned on every createTabHeadView call and used only within that call.
     */
    private DB db;

    @SuppressWarnings("ResourceType")
    public RelativeLayout createTabHeadView(Context context, int day) {

        db = new DB(context);
        UnitsConvertor uc = new UnitsConvertor(context);
        DateWorking dw = new DateWorking(context);

        // Values come back as strings under the *_MAP_KEY names. Both temperature entries must be
        // non-null, because the check below calls equals on them.
        HashMap<String, String> hm = db.getTabHeadData(day);

        String weatherIcon = hm.get("WEATHER_ICON_MAP_KEY");
        String maxTemp = hm.get("DAY_TEMP_MAP_KEY");
        String minTemp = hm.get("NIGHT_TEMP_MAP_KEY");
        // Conversion runs when either value is non-empty. When both are empty, the empty strings
        // pass through unchanged and the temperature text becomes " ..". The second argument is
        // true for the max value and false for the min value.
        if (!minTemp.equals("") || !maxTemp.equals("")) {
            maxTemp = uc.getUserSettingsTemperature(maxTemp, true);
            minTemp = uc.getUserSettingsTemperature(minTemp, false);
        }

        //converting date from database to normal type (for example, tuesday)
        String weekday = dw.getWeekDay(hm.get("WEEK_DAY_MAP_KEY"));
        String date = hm.get("DATE_MAP_KEY");

        //preparing weather icon res
        final int resWeatherIcon = context.getResources()
                .getIdentifier(weatherIcon, "drawable", context.getPackageName());

        RelativeLayout rootView = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootViewParams =
                new RelativeLayout.LayoutParams (
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(rootViewParams);

        TextView tvDate = new TextView (context);
        // The resource ids let the RIGHT_OF and BELOW rules below locate this view. RelativeLayout
        // resolves those ids among its children whatever order they are added in, which is why the
        // icon can be added before the date.
        tvDate.setId(R.id.tab_tv_date);
        RelativeLayout.LayoutParams tvDateParams = new RelativeLayout.LayoutParams (
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvDateParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tvDateParams.setMargins(0, 0, 0, 0);
        tvDate.setLayoutParams(tvDateParams);
        tvDate.setTextColor(context.getResources()
                .getColor(R.color.textColorPrimary));
        // getDimension already returns pixels scaled for the screen density. Setting the size in
        // PX therefore applies that scaling only once.
        tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                .getDimension(R.dimen.tab_head_view_tv_date_text_size));
        tvDate.setText(date);

        ImageView ivWeatherIcon = new ImageView (context);
        ivWeatherIcon.setId(R.id.tab_iv_weather_ic);
        ivWeatherIcon.setImageResource(resWeatherIcon);
        ivWeatherIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams ivWeatherParams = new RelativeLayout.LayoutParams (
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so the 1, 2 and 4 px gaps in this method do not grow with
        // screen density.
        ivWeatherParams.setMargins(1, 0, 0, 0);
        ivWeatherParams.addRule(RelativeLayout.RIGHT_OF, R.id.tab_tv_date);
        ivWeatherIcon.setLayoutParams(ivWeatherParams);

        TextView tvWeekDay = new TextView (context);
        tvWeekDay.setId(R.id.tab_tv_week_day);
        RelativeLayout.LayoutParams tvWeekDayParams = new RelativeLayout.LayoutParams (
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvWeekDayParams.addRule(RelativeLayout.BELOW, R.id.tab_tv_date);
        tvWeekDayParams.setMargins(0, 2, 0, 2);
        tvWeekDay.setLayoutParams(tvWeekDayParams);
        tvWeekDay.setTextColor(context.getResources()
                .getColor(R.color.colorAccent));
        tvWeekDay.setText(weekday);

        TextView tvTemp = new TextView (context);
        tvTemp.setId(R.id.tab_tv_temp);
        RelativeLayout.LayoutParams tvTempParams = new RelativeLayout.LayoutParams (
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvTempParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tvTempParams.setMargins(0, 0, 0, 4);
        tvTemp.setLayoutParams(tvTempParams);
        // The minimum comes first: converted values lo and hi render as "lo ..hi".
        String temperatureHolder = minTemp + " .." + maxTemp;
        tvTemp.setTextColor(context.getResources()
                .getColor(R.color.textColorPrimary));
        tvTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                .getDimension(R.dimen.tab_head_view_tv_temp_text_size));
        tvTemp.setText(temperatureHolder);

        rootView.addView(ivWeatherIcon);
        rootView.addView(tvDate);
        rootView.addView(tvWeekDay);
        rootView.addView(tvTemp);

        return rootView;

    }

}

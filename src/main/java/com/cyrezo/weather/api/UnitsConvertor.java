/*
 * Formats metric weather values as display text in the units the user chose, and builds daily
 * summaries from lists of values. Each unit-dependent method reads an int choice from the default
 * SharedPreferences, converts, rounds through roundDoubleToInt and appends a unit string from
 * resources. Those methods, getHumidityPercents and getWindDirection need the Context constructor.
 * Numeric inputs arrive as strings, and a non-numeric one throws NumberFormatException.
 */
package com.cyrezo.weather.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyrezo.weather.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UnitsConvertor {
    private static final String TAG = "UnitsConvertor";
    private Context context;
    /**
     * Fetched again on each conversion call, so a changed setting takes effect on the next call.
     */
    private SharedPreferences sPref;


    public UnitsConvertor() {
    }

    public UnitsConvertor(Context cont) {
        this.context = cont;
    }

    /**
     * No parsing happens, so "80" yields "80", the unit and the label, separated by single spaces,
     * and any text passes through unchanged.
     */
    public String getHumidityPercents(String humidity) {
        return humidity + " " +
                context.getResources().getString(R.string.humidity_unit) + " " +
                context.getResources().getString(R.string.humidity);
    }

    public String getUserSettingsTemperature(String celsiusDegrees, boolean isUnit) {
        String temp = "";

        sPref = PreferenceManager.getDefaultSharedPreferences(context);

        // 1 or any value without a case means Celsius; 2 means Fahrenheit.
        int tempUnitPref = sPref.getInt("TEMP_UNIT_PREF_KEY", 1);


        switch (tempUnitPref) {
            case 1:
                // "-3.5" rounds to "-4" and gets no prefix; "21.4" becomes "+21".
                temp = roundDoubleToInt(celsiusDegrees, "+");
                temp = isUnit ? temp + " "
                                + context.getResources().getString(R.string.celcius_degrees_unit)
                              : temp;
                break;
            case 2:
                double celsius = Double.parseDouble(celsiusDegrees);
                // 21.6 °C gives 1.8 × 21.6 + 32 = 70.88, shown as "+71".
                double farenheit = (1.8 * celsius) + 32;
                temp = roundDoubleToInt(String.valueOf(farenheit), "+");
                temp = isUnit ? temp + " "
                                + context.getResources().getString(R.string.fahrenhit_degrees_unit)
                              : temp;
                break;
            default:
                temp = roundDoubleToInt(celsiusDegrees, "+");
                temp = isUnit ? temp + " "
                                + context.getResources().getString(R.string.celcius_degrees_unit)
                              : temp;
        }

        return temp;
    }

    public String getUserSettingsPressure(String press) {
        String pressStr = "";

        sPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Cases 1, 3, 4 and 5 convert from hectopascals; 2 and any value without a case fall to
        // the hectopascal default.
        int userUnitPressPref = sPref.getInt("PRESS_UNIT_PREF_KEY", 1);

        double hektoPascal = Double.parseDouble(press);
        double pressureDouble = 0;

        switch (userUnitPressPref) {

            case 1:
                // 1013 hPa × 0.02961339710085 ≈ 29.998, shown as "30".
                pressureDouble  = hektoPascal * 0.02961339710085;
                pressStr =  roundDoubleToInt(String.valueOf(pressureDouble), "")
                        + " " + context.getResources().getString(R.string.inhg_unit);
                break;

            case 3:
                // 1013 hPa × 0.1 = 101.3, shown as "101".
                pressureDouble  = hektoPascal * 0.1;
                pressStr = roundDoubleToInt(String.valueOf(pressureDouble), "")
                        + " " + context.getResources().getString(R.string.kilopascal_unit);
                break;

            case 4:
                // 1013 hPa / 1.33322 ≈ 759.8, shown as "760".
                pressureDouble  = hektoPascal / 1.33322;
                pressStr =  roundDoubleToInt(String.valueOf(pressureDouble), "")
                        + " " + context.getResources().getString(R.string.mmhg_unit);
                break;

            case 5:
                pressureDouble  = hektoPascal;
                pressStr =  roundDoubleToInt(String.valueOf(pressureDouble), "")
                        + " " + context.getResources().getString(R.string.millibar_unit);
                break;

            default:
                // Rounds the raw input string, so "1013.4" shows as "1013".
                pressStr =  roundDoubleToInt(press, "")
                        + " " + context.getResources().getString(R.string.hectopascal_unit);
        }

        return pressStr;
    }

    public String getUserSettingsSpeed(String metersPerSeconds) {
        String speedStrValue = "";
        double speed = 0;
        double convertedToUserUnit = 0;

        sPref = PreferenceManager.getDefaultSharedPreferences(context);

        int speedUnitPref = sPref.getInt("SPEED_UNIT_PREF_KEY", 1);

        // Parsed before the switch, so a non-numeric value throws even for the m/s choice, which
        // does not use this number.
        speed = Double.parseDouble(metersPerSeconds);

        switch (speedUnitPref) {
            case 1:
                speedStrValue =  roundDoubleToInt(metersPerSeconds, "") + " "
                        + context.getResources().getString(R.string.meters_per_second_unit);

                break;
            case 2:
                // 5 m/s × 3.6 = 18, shown as "18".
                convertedToUserUnit = speed * 3.6;
                speedStrValue =  roundDoubleToInt(String.valueOf(convertedToUserUnit), "") + " "
                        + context.getResources().getString(R.string.kilometers_per_hour_unit);

                  break;
            case 3:
                // 5 m/s × 2.2369362920544 ≈ 11.18, shown as "11".
                convertedToUserUnit = speed * 2.2369362920544;
                speedStrValue =  roundDoubleToInt(String.valueOf(convertedToUserUnit), "") + " "
                            + context.getResources().getString(R.string.miles_per_hour_unit);
                 break;
            default:
                speedStrValue =  roundDoubleToInt(metersPerSeconds, "") + " "
                        + context.getResources().getString(R.string.meters_per_second_unit);
        }

        return speedStrValue;
    }

    /**
     * Sorts the caller's list in place; [3, -1, 5] becomes ["-1", "5"], with no "+" prefix. An
     * empty list gives ["", ""].
     */
    public String[] getMinMaxDayTemperature(ArrayList<Integer> tempList) {

        String[] minMaxDayTemperatureArray = new String[2];

        if (tempList.size() >= 1) {
            Collections.sort(tempList);

            minMaxDayTemperatureArray[0] = tempList.get(0).toString();
            minMaxDayTemperatureArray[1] = tempList.get(tempList.size()-1).toString();

        } else {
            minMaxDayTemperatureArray[0] = "";
            minMaxDayTemperatureArray[1] = "";
        }

        return minMaxDayTemperatureArray;
    }

    // Picks the most frequent icon of the day
    public String getDayIconWeather(ArrayList<String> weatherIconList) {
        String weatherIconName = "";

        if (weatherIconList.size() >= 1) {

            // Counts each element with Collections.frequency, repeating the count for duplicates;
            // the map keeps one count per icon.
            HashMap<String, Integer> frequencyWeatherIds = new HashMap<>(weatherIconList.size());

            for(int i = 0; i < weatherIconList.size(); i++) {
                Integer count = Collections.frequency(weatherIconList, weatherIconList.get(i));
                frequencyWeatherIds.put(weatherIconList.get(i), count);
            }

            ArrayList<Integer> valuesList = new ArrayList<Integer>();
            for (Integer val : frequencyWeatherIds.values()) {
                valuesList.add(val);
            }

            // Ascending sort, so the highest count ends up last.
            Collections.sort(valuesList);

            ArrayList<String> keysList = new ArrayList<String>();
            // Tied icons are collected in HashMap iteration order, not list order, so
            // keysList.get(0) picks an arbitrary one among ties.
            for(Map.Entry entry : frequencyWeatherIds.entrySet()) {
                if (entry.getValue().equals(valuesList.get(valuesList.size() - 1))) {
                    keysList.add(entry.getKey().toString());
                }
            }

            // ["x", "y", "x"] gives counts x:2 and y:1, so the result is "dx". An empty list gives
            // "".
            weatherIconName = "d" + keysList.get(0);
        }

        return weatherIconName;
    }

    // Rounds half up to an integer; positive values get the given prefix
    public String roundDoubleToInt(String value, String plus) {
        // BigDecimal parses the exact decimal text, and ROUND_HALF_UP rounds ties away from zero,
        // so "2.5" gives "3" and "-2.5" gives "-3".
        String result = String.valueOf(new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_UP));
        // The sign test uses the unrounded value, so "0.2" with "+" gives "+0", while "-0.2" gives
        // "0".
        result = Double.parseDouble(value) > 0 ?
                                             (plus + result)
                                             : result;

        return result;
    }



    public String getWeatherById(String id) {
        return WeatherFactory.WEATHER_HM_HOLDER.get(id);
    }

    public String getWindDirection(String value) {
        String windDirection = "";

        // Float.valueOf throws NumberFormatException on non-numeric text.
        float directionDegrees = Float.valueOf(value);

        // North covers 0 up to 22.5 and 338.5 through 360.5; 22.5 gives northeast and 338.4 gives
        // northwest. Values below 0 or above 360.5 match no branch and return "".
        if((0 <= directionDegrees && directionDegrees < 22.5)
                || (338.50 <= directionDegrees && directionDegrees <= 360.50)) {
            windDirection = context.getResources().getString(R.string.direction_north);
        } else if(22.50 <= directionDegrees && directionDegrees < 68.5) {
            windDirection = context.getResources().getString(R.string.direction_northeast);
        } else if(68.50 <= directionDegrees && directionDegrees < 112.50) {
            windDirection = context.getResources().getString(R.string.direction_east);
        } else if(112.50 <= directionDegrees && directionDegrees < 158.5) {
            windDirection = context.getResources().getString(R.string.direction_southeast);
        } else if(158.50 <= directionDegrees && directionDegrees < 202.5) {
            windDirection = context.getResources().getString(R.string.direction_south);
        } else if(202.50 <= directionDegrees && directionDegrees < 248.5) {
            windDirection = context.getResources().getString(R.string.direction_southwest);
        } else if(248.50 <= directionDegrees && directionDegrees < 292.5) {
            windDirection = context.getResources().getString(R.string.direction_west);
        } else if(292.50 <= directionDegrees && directionDegrees < 338.5) {
            windDirection = context.getResources().getString(R.string.direction_northwest);
        }

        return windDirection;
    }

    public String dateUTCtoMilliseconds(String dateUTC) {
        // Converts seconds to milliseconds, so "120" gives "120000". Long.valueOf rejects
        // fractional text such as "1.5".
        return String.valueOf(Long.valueOf(dateUTC) * 1000);
    }

}

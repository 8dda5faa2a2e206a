/*
 * Reads weather and location JSON into string fields and stores forecast rows through DB.
 * parseForecastJSONObj reads the city block and then each entry of "list", calling addDataToDB
 * once per entry with the fields as they stand after that entry. The other two parse methods only
 * fill fields and return a new HashMap keyed by the HM_ constants. The methods share fields such
 * as cityName, so a value left by one call can reach a later call's map or database row. Database
 * writes need the Context constructor, which is the only place db is created.
 */
package com.cyrezo.weather.api;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed values live in instance fields, not locals. Each call overwrites only the fields present
 * in its input, so a field missing from a later response or list item keeps the value from an
 * earlier one; only the precipitation volume is cleared for each list item.
 */
public class JSONparser {

    private static final String TAG = "JSONParser>>>";
    /**
     * Written by all three parse methods, from "name" or "name_en", and stored by addDataToDB in
     * the cities list.
     */
    private String cityName = "";
    /**
     * Set only by parseIpCoordinatesJSONObj and null until that method finds a "city" object.
     */
    private String latitude, longitude;
    private String humidity = "",
            precipitationType = "",
            precipitationVolume = "",
            windSpeed = "",
            clouds = "";
    private String countryName;
    private String regionName;
    private String cityPostalCode;
    /**
     * Also forms the table name in addDataToDB and is the return value of parseForecastJSONObj.
     */
    private String cityID = "";
    private String cityLattitude = "";
    private String cityLongitude = "";

    private String date_utc = "";
    private String pressure = "";
    private String temp = "";
    private String temp_min = "";
    private String temp_max = "";
    private String weather_desc = "";
    private String weather_id = "";
    private String weather_main = "";
    private String weather_icon = "";

    private String windDeg = "";
    private String windGust = "";

    private String dt_txt = "";

    /**
     * sunrise and sunset are never assigned in this class, so every weather row gets "" for both.
     */
    private String sunrise = "";
    private String sunset = "";

    /**
     * Stays null after the no-arg constructor; addDataToDB dereferences it.
     */
    private DB db;
    private static boolean isSettingsChanged = false;
    /**
     * Keys of the returned maps; the region and country keys are not put by either parse method
     * here.
     */
    public static final String HM_LATITUDE_KEY = "HM_LATITUDE_KEY";
    public static final String HM_LONGITUDE_KEY = "HM_LONGITUDE_KEY";
    public static final String HM_CITY_POSTAL_CODE_KEY = "HM_CITY_POSTAL_CODE_KEY";
    public static final String HM_CITY_NAME_KEY = "HM_CITY_NAME_KEY";
    public static final String HM_REGION_NAME_KEY = "HM_REGION_NAME_KEY";
    public static final String HM_COUNTRY_NAME_KEY = "HM_COUNTRY_NAME_KEY";


    /**
     * Leaves db null, so an object built this way can run parseForecastJSONObj only on input whose
     * "list" is absent or empty, since each list entry calls addDataToDB.
     */
    public JSONparser() {

    }

    public JSONparser(Context cxt) {
        db = new DB(cxt);
    }

    /**
     * Reads only the city block and ignores "list". optString turns numbers into text, so "coord":
     * {"lat": 55.75} gives "55.75". When jObj is null or has no "city", the map carries the values
     * left by earlier calls, or "" on a fresh object.
     */
    public HashMap<String, String> parseCityPostalCodeFromJSONObj(JSONObject jObj) {
        try {

            if (jObj != null) {
                if (jObj.has("city")) {
                    // The cast throws ClassCastException if "city" is not an object, and only
                    // JSONException is caught below.
                    JSONObject jsonObjCity = (JSONObject) jObj.get("city");

                    cityName = jsonObjCity.optString("name", "");
                    cityID = jsonObjCity.optString("id", "");

                    if (jsonObjCity.has("coord")) {
                        JSONObject jsonObjCoord = (JSONObject) jsonObjCity.get("coord");
                        cityLattitude = jsonObjCoord.optString("lat", "");
                        cityLongitude = jsonObjCoord.optString("lon", "");
                    }
                }
            }
        } catch (JSONException jsonExc1) {
            // After a JSONException the map is still built from whatever fields were set before
            // it.
            jsonExc1.printStackTrace();
        }

        // A new map on each call, holding copies of the field references at this moment.
        HashMap<String, String> currentPlaceHolderHM = new HashMap<>();
        currentPlaceHolderHM.put(HM_LATITUDE_KEY, cityLattitude);
        currentPlaceHolderHM.put(HM_LONGITUDE_KEY, cityLongitude);
        currentPlaceHolderHM.put(HM_CITY_POSTAL_CODE_KEY, cityID);
        currentPlaceHolderHM.put(HM_CITY_NAME_KEY, cityName);

        return currentPlaceHolderHM;
    }

    /**
     * The city id goes to cityPostalCode, not cityID, so it never reaches addDataToDB. The city
     * name does go to the shared cityName, which addDataToDB stores if a later forecast response
     * has no "city" block.
     */
    public HashMap<String, String> parseIpCoordinatesJSONObj(JSONObject jObj) {
        if (jObj != null) {
            try {
                if (jObj.has("city")) {
                    JSONObject jsonCityObj = (JSONObject) jObj.get("city");
                    cityPostalCode = jsonCityObj.optString("id", "");
                    latitude = jsonCityObj.optString("lat", "");
                    longitude = jsonCityObj.optString("lon", "");
                    cityName = jsonCityObj.optString("name_en", "");

                }

                if (jObj.has("region")) {
                    JSONObject jsonRegionObj = (JSONObject) jObj.get("region");
                    regionName = jsonRegionObj.optString("name_en", "");
                }
                if (jObj.has("country")) {
                    JSONObject jsonCountryObj = (JSONObject) jObj.get("country");
                    countryName = jsonCountryObj.optString("name_en", "");

                }
            } catch (JSONException jsonExc1) {
                jsonExc1.printStackTrace();
            }
        }

        // Only the coordinates are returned; both are null if no "city" object has ever been
        // parsed.
        HashMap<String, String> currentPlaceHolderHM = new HashMap<>();
        currentPlaceHolderHM.put(HM_LATITUDE_KEY, latitude);
        currentPlaceHolderHM.put(HM_LONGITUDE_KEY, longitude);

        return currentPlaceHolderHM;
    }

    public String parseForecastJSONObj(JSONObject jObj) {
        try {
            // The test is against the JSONObject.NULL sentinel, not a Java null reference, so
            // callers must pass a non-null object.
            if (jObj != JSONObject.NULL) {
                if (jObj.has("city")) {
                    JSONObject jsonObjCity = (JSONObject) jObj.get("city");

                    cityName = jsonObjCity.optString("name", "");
                    cityID = jsonObjCity.optString("id", "");

                    if (jsonObjCity.has("coord")) {
                        JSONObject jsonObjCoord = (JSONObject) jsonObjCity.get("coord");
                        cityLattitude = jsonObjCoord.optString("lat", "");
                        cityLongitude = jsonObjCoord.optString("lon", "");
                    }
                }

                // Each entry overwrites the per-entry fields and is then stored, so the rows come
                // out in list order.
                if (jObj.has("list")) {
                    JSONArray jsonListArray = jObj.getJSONArray("list");

                    for (int i = 0; i < jsonListArray.length(); i++) {
                        JSONObject jsonListObj = jsonListArray.getJSONObject(i);

                        // Inside an object that is present, optString writes "" for a missing key.
                        // A whole sub-object that is missing instead leaves the previous entry's
                        // values.
                        date_utc = jsonListObj.optString("dt", "");
                        dt_txt = jsonListObj.optString("dt_txt", "");

                        // When "main" is absent or JSON null, this row repeats the previous
                        // entry's temperatures, pressure and humidity.
                        if (jsonListObj.has("main") && jsonListObj.get("main") != JSONObject.NULL) {
                            JSONObject jsonMainObj = (JSONObject) jsonListObj.get("main");
                            temp = jsonMainObj.optString("temp", "");
                            temp_min = jsonMainObj.optString("temp_min", "");
                            temp_max = jsonMainObj.optString("temp_max", "");
                            pressure = jsonMainObj.optString("pressure", "");
                            humidity = jsonMainObj.optString("humidity", "");
                        }

                        // Every element overwrites the same four fields, so with two weather
                        // objects the row gets the second one's id, main, description and icon. A
                        // null "weather" makes getJSONArray throw JSONException.
                        if (jsonListObj.has("weather")) {
                            JSONArray jsonWeatherArray = jsonListObj.getJSONArray("weather");
                            for (int j = 0; j < jsonWeatherArray.length(); j++) {
                                JSONObject jsonWeatherObj = jsonWeatherArray.getJSONObject(j);
                                weather_id = jsonWeatherObj.optString("id", "");
                                weather_main = jsonWeatherObj.optString("main", "");
                                weather_desc = jsonWeatherObj.optString("description", "");
                                weather_icon = jsonWeatherObj.optString("icon", "");

                            }
                        }

                        // Like "main", a missing or null "clouds" keeps the previous entry's cover
                        // value.
                        if (jsonListObj.has("clouds") && jsonListObj.get("clouds") != JSONObject.NULL) {
                            JSONObject jsonObjClouds = (JSONObject) jsonListObj.get("clouds");
                            clouds = jsonObjClouds.optString("all", "");
                        }

                        if (jsonListObj.has("wind") && jsonListObj.get("wind") != JSONObject.NULL) {
                            JSONObject jsonObjWind = (JSONObject) jsonListObj.get("wind");
                            // A wind object without "gust" sets windGust to "" even when the
                            // previous entry had one.
                            windSpeed = jsonObjWind.optString("speed", "");
                            windDeg = jsonObjWind.optString("deg", "");
                            windGust = jsonObjWind.optString("gust", "");
                        }

                        // Rain takes precedence when both keys are present. Snow is read only when
                        // rain is absent or null, and a slot with neither has no volume.
                        // precipitationType is never assigned in this class and always stays "".
                        precipitationVolume = "";
                        if (jsonListObj.has("rain") || jsonListObj.has("snow")) {
                            if (jsonListObj.has("rain") && jsonListObj.get("rain") != JSONObject.NULL) {
                                JSONObject jsonObjRain = (JSONObject) jsonListObj.get("rain");
                                // Only the "3h" volume is read; {"3h": 0.5} gives "0.5", and a
                                // rain object without it gives "".
                                precipitationVolume = jsonObjRain.optString("3h", "");
                            } else if (jsonListObj.has("snow") && jsonListObj.get("snow") != JSONObject.NULL) {
                                JSONObject jsonObjSnow = (JSONObject) jsonListObj.get("snow");
                                precipitationVolume = jsonObjSnow.optString("3h", "");
                            }
                        }

                        // One database write per entry, after all of its fields are set; a call
                        // placed after the loop would store only the last entry.
                        addDataToDB(cityID);

                    }

                }
            }
        } catch (JSONException jsonExc1) {
            // A JSONException ends the loop. Entries stored before it stay stored, and the method
            // still returns cityID.
            jsonExc1.printStackTrace();
        }

        return cityID;
    }

    /**
     * The table name comes from the parameter, while the records use the cityID field;
     * parseForecastJSONObj passes cityID, so the two agree there.
     */
    void addDataToDB(String city_id) {
        // A city id of "42" gives the table "db42".
        String dbName = "db" + city_id;

        // Table creation and the cities-list insert run again for every forecast entry, before
        // that entry's weather row goes into dbName.
        db.createWeatherDbTable(dbName);

        db.addCitiesListRec(cityName, cityID, cityLattitude, cityLongitude);

        // Every argument is a String, so the order here must match the parameter order of
        // DB.addWeatherInfoRec; swapped arguments would still compile.
        db.addWeatherInfoRec(
                cityID,
                cityLattitude,
                cityLongitude,
                date_utc,
                dt_txt,
                temp,
                temp_max,
                temp_min,
                pressure,
                humidity,
                weather_id,
                weather_main,
                weather_icon,
                weather_desc,
                clouds,
                windSpeed,
                windDeg,
                windGust,
                precipitationType,
                precipitationVolume,
                sunrise, sunset,
                dbName
        );
    }

    private void logOutput() {
        Log.d(TAG, "cityName: " + cityName);
        Log.d(TAG, "coord: " + cityLattitude + " / " + cityLongitude);
        Log.d(TAG, "cityCode: " + cityID);

        Log.d(TAG, "date: " + date_utc);
        Log.d(TAG, "dt_txt: " + dt_txt);

        Log.d(TAG, "press: " + pressure);
        Log.d(TAG, "temp: " + temp);
        Log.d(TAG, "temp_min: " + temp_min);
        Log.d(TAG, "temp_max: " + temp_max);
        Log.d(TAG, "humidity: " + humidity);

        Log.d(TAG, "precipitationType: " + precipitationType);
        Log.d(TAG, "precipitationVolume: " + precipitationVolume);

        Log.d(TAG, "windSpeed: " + windSpeed);
        Log.d(TAG, "windDeg: " + windDeg);
        Log.d(TAG, "windGust: " + windGust);
        Log.d(TAG, "clouds: " + clouds);
        Log.d(TAG, "description: " + weather_desc);
        Log.d(TAG, "weatherId: " + weather_id);
        Log.d(TAG, "main: " + weather_main);
        Log.d(TAG, "icon: " + weather_icon);


        Log.d(TAG, "///////////////////////////////");
        Log.d(TAG, ">>>>>>>>>>>>create");
    }
}

/*
 * Builds request URL strings for a forecast by city id, a forecast by coordinates and an IP
 * location lookup. Each base URL comes from a Java system property when it is set and from a
 * built-in default otherwise. Both forecast builders read the same base property and append the
 * same path, units and key parameters.
 */
package com.cyrezo.weather.api;

import android.util.Log;

public class HttpRequestBuilder {

    private static final String TAG = "REQUEST";
    public static final int FORECAST_REQUEST_KEY = 0;
    public static final int CURRENT_IP_COORDS_REQUEST_KEY = 2;
    private static final String WUNDERGROUND_API_KEY = "YOUR_OPENWEATHERMAP_API_KEY";
    // Java system properties that point the requests at other servers.
    public static final String FORECAST_URL_PROPERTY = "weather.forecast.url";
    public static final String IP_LOCATION_URL_PROPERTY = "weather.iplocation.url";

    public String strRequestByIpLocation() {

        return System.getProperty(IP_LOCATION_URL_PROPERTY, "http://api.sypexgeo.net/json/");
    }

    public String strRequestForecaste(String cityID) {
        String[] units = {"imperial", "metric", "standard",};

        // A base set through the property needs a trailing slash, because "forecast" is appended
        // directly after it.
        String requestString = System.getProperty(FORECAST_URL_PROPERTY, "https://api.openweathermap.org/data/2.5/");

        requestString +=  "forecast";
        requestString += "?";
        // cityID is appended without URL encoding, so it must already be query-safe; "42" gives
        // "?id=42".
        requestString += "id=" + cityID;
        requestString += "&";
        // units[1] picks "metric"; the other two entries are not used.
        requestString += "units=" + units[1];
        requestString += "&";
        requestString += "APPID=" + WUNDERGROUND_API_KEY;

        // Only the logged copy has the key masked with "***"; the returned string still contains
        // it.
        Log.d(TAG, "TTTTTT ---- >> " + requestString.replace(WUNDERGROUND_API_KEY, "***"));

        return requestString;
    }

    public String strRequestByCoords(String latS, String lonS) {

        String[] units = {"imperial", "metric", "standard",};

        String requestString = System.getProperty(FORECAST_URL_PROPERTY, "https://api.openweathermap.org/data/2.5/");

        requestString +=  "forecast";
        requestString += "?";
        // The coordinates go in as given, so "55.75" and "37.62" give "lat=55.75&lon=37.62".
        requestString += "lat=" + latS;
        requestString += "&";
        requestString += "lon=" + lonS;
        requestString += "&";
        requestString += "units=" + units[1];
        requestString += "&";
        requestString += "APPID=" + WUNDERGROUND_API_KEY;

        Log.d(TAG, "TTTTTT ---- >> " + requestString.replace(WUNDERGROUND_API_KEY, "***"));

        return requestString;
    }
}

/*
 * Finds coordinates from a URL's response and places a marker there on ActivityGoogleMap.
 * doInBackground downloads the first URL and parses it into a map with parseIpCoordinatesJSONObj.
 * onPostExecute, on the UI thread, reads latitude and longitude from that map and calls
 * setupMarker.
 */
package com.cyrezo.weather.task;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.cyrezo.weather.activity.ActivityGoogleMap;
import com.cyrezo.weather.api.InternetConnection;
import com.cyrezo.weather.api.JSONparser;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLocationByIPTask extends AsyncTask<String, Void, HashMap<String, String>> {

    private static final String TAG = "UpdateTask>>>>";
    private ActivityGoogleMap activityGoogleMap;
    private JSONparser mJSONparser;
    private HashMap<String, String> hm;
    private LatLng coords;

    public GetLocationByIPTask(LatLng coordinates, ActivityGoogleMap activityGC) {
        mJSONparser = new JSONparser();
        // Replaced in onPostExecute once a map arrives; otherwise the passed value is kept.
        coords = coordinates;
        activityGoogleMap = activityGC;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected HashMap<String, String> doInBackground(String... urls) {
        String responseString = "";
        try {
            responseString = new InternetConnection().run(urls[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonResponseObj = new JSONObject(responseString);
            hm = mJSONparser.parseIpCoordinatesJSONObj(jsonResponseObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Null when the download or parsing failed, since hm is then never assigned.
        return hm;
    }

    @Override
    protected void onPostExecute(HashMap<String, String> next) {

        super.onPostExecute(next);

        // no coordinates when the request or parsing failed
        if (next == null) {
            return;
        }

        // Both keys must hold numeric strings, because parseFloat throws on a missing or malformed
        // value. For example, "50.45" parses to a float and is then widened to the double that
        // LatLng takes, so the precision is only that of a float.
        coords = new LatLng(Float.parseFloat(next.get("HM_LATITUDE_KEY")),
                        Float.parseFloat(next.get("HM_LONGITUDE_KEY")));

        activityGoogleMap.setupMarker(coords);
    }
}

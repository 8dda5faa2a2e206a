/*
 * Downloads the response at the first URL on a background thread and parses it with
 * parseCityPostalCodeFromJSONObj into the hm field. Nothing is passed on to onPostExecute, so the
 * map is kept only in that field.
 */
package com.cyrezo.weather.task;

import android.os.AsyncTask;

import com.cyrezo.weather.api.InternetConnection;
import com.cyrezo.weather.api.JSONparser;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCityFromLocationTask extends AsyncTask<String, Void, Void> {

    private static final String TAG = "UpdateTask>>>>";
    private JSONparser mJSONparser;
    HashMap<String, String> hm;

    public GetCityFromLocationTask() {
        mJSONparser = new JSONparser();
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(String... urls) {
        String responseString = "";
        try {
            // Callers must pass at least one URL. On an IOException responseString stays empty,
            // the JSONObject constructor then throws JSONException, and hm stays null.
            responseString = new InternetConnection().run(urls[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonResponseObj = new JSONObject(responseString);
            hm = mJSONparser.parseCityPostalCodeFromJSONObj(jsonResponseObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void next) {
        super.onPostExecute(next);

    }
}

/*
 * Turns a request URL into a city id and returns it to ActivityGoogleMap as that activity's
 * result. onPreExecute shows the progress bar on the UI thread. doInBackground downloads the first
 * URL and parses it with parseForecastJSONObj. onPostExecute hides the bar, puts the id under
 * INTENT_CITY_ID_KEY and finishes the activity.
 */
package com.cyrezo.weather.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.cyrezo.weather.activity.ActivityGoogleMap;
import com.cyrezo.weather.api.InternetConnection;
import com.cyrezo.weather.api.JSONparser;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCityTask extends AsyncTask<String, Void, String> {

    public static final String INTENT_CITY_ID_KEY = "INTENT_CITY_ID_KEY";

    private static final String TAG = "UpdateTask>>>>";
    private JSONparser mJSONparser;
    private ProgressBar progressBar;
    private Context context;
    private ActivityGoogleMap activityGoogleMap;

    public GetCityTask(Context cxt, ProgressBar listPB, ActivityGoogleMap activityGM) {
        progressBar = listPB;
        mJSONparser = new JSONparser(cxt);
        context = cxt;
        activityGoogleMap = activityGM;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(String... urls) {
        String responseString = "";
        // Stays empty when the download or parsing fails, and that empty id is still returned.
        String cityId = "";
        try {
            // On an IOException the empty response makes the JSONObject constructor throw, so
            // parsing is skipped.
            responseString = new InternetConnection().run(urls[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonResponseObj = new JSONObject(responseString);
            cityId = mJSONparser.parseForecastJSONObj(jsonResponseObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cityId;
    }

    @Override
    protected void onPostExecute(String id) {
        super.onPostExecute(id);

        progressBar.setVisibility(View.INVISIBLE);
        Intent intent = new Intent();
        intent.putExtra(INTENT_CITY_ID_KEY, id);
        // The result code is RESULT_OK even when the id is empty, so only the extra tells success
        // from failure.
        activityGoogleMap.setResult(Activity.RESULT_OK, intent);
        activityGoogleMap.finish();
    }
}

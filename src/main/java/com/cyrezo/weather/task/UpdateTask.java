/*
 * Refreshes weather data from a URL and then tells MainActivity to rebuild its tabs. The
 * constructor already shows the progress bar. doInBackground downloads the first URL and hands the
 * JSON to parseForecastJSONObj. onPostExecute hides the bar and calls resetTabs.
 */
package com.cyrezo.weather.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.cyrezo.weather.activity.MainActivity;
import com.cyrezo.weather.api.HttpRequestBuilder;
import com.cyrezo.weather.api.InternetConnection;
import com.cyrezo.weather.api.JSONparser;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateTask extends AsyncTask<String, Void, Void> {

    private static final String TAG = "UpdateTask>>>>";
    private JSONparser mJSONparser;
    private ProgressBar progressBar;
    private int mRequestKey;
    private MainActivity mainActivity;

    public UpdateTask(Context cxt, int requestKey, ProgressBar listPB, MainActivity main) {
        mainActivity = main;
        progressBar = listPB;
        // Shown at construction rather than in onPreExecute, so the task must be created on the UI
        // thread.
        progressBar.setVisibility(View.VISIBLE);
        mRequestKey = requestKey;
        mJSONparser = new JSONparser(cxt);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(String... urls) {
        String responseString = "";
        try {
            // On an IOException the empty string makes the JSONObject constructor throw, so
            // parsing is skipped but onPostExecute still resets the tabs.
            responseString = new InternetConnection().run(urls[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonResponseObj = new JSONObject(responseString);
            // Every request key, including unknown ones, falls through to forecast parsing,
            // because default shares the forecast case.
            switch (mRequestKey) {
                default:
                case HttpRequestBuilder.FORECAST_REQUEST_KEY:
                    mJSONparser.parseForecastJSONObj(jsonResponseObj);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void next) {
        super.onPostExecute(next);

        progressBar.setVisibility(View.INVISIBLE);

        mainActivity.resetTabs();
    }
}

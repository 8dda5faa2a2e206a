/*
 * Application subclass that keeps one GoogleMap reference, set and read through setModel and
 * getModel.
 */
package com.cyrezo.weather.api;

import android.app.Application;

import com.google.android.gms.maps.GoogleMap;

public class MyApp extends Application {
    private GoogleMap mModel;

    public GoogleMap getModel() {
        return mModel;
    }

    public void setModel(GoogleMap model) {
        this.mModel = model;
    }
}

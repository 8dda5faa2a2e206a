package com.cyrezo.weather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrezo.weather.api.DB;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.WeatherServer;

/**
 * What the tests and the start share: the stand-in server, waiting for loaders, and reading texts.
 */
public class TestHelper {

    /**
     * Starts the stand-in server for the app and keeps each request's query in queries. AsyncTasks
     * then run on the calling thread, so a task's work is done when execute returns and its
     * onPostExecute runs when the main looper is idled.
     */
    public static WeatherServer startServer(final List<String> queries) throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        return new WeatherServer(0) {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                queries.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
                super.handle(exchange);
            }
        }.forApp();
    }

    /**
     * Idles the main looper until the condition holds, for at most ten seconds: loaders work on
     * threads of their own.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        } while (System.currentTimeMillis() < deadline);
        assertTrue("timed out", condition.call());
    }

    /**
     * The texts of a view and of all views inside it, each followed by a space.
     */
    public static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Stores one forecast row for the city at the given Unix time, in its table "db" + city.
     */
    public static void addWeatherRow(DB db, String city, long seconds, String temp) {
        db.createWeatherDbTable("db" + city);
        db.addWeatherInfoRec(city, "50", "30", String.valueOf(seconds), "", temp, temp, temp, "1013",
                "80", "800", "Clear", "01d", "clear sky", "0", "3", "90", "", "", "", "", "", "db" + city);
    }
}

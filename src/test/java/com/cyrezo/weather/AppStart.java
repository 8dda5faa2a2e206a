package com.cyrezo.weather;

import static com.cyrezo.weather.TestHelper.texts;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyrezo.weather.activity.MainActivity;
import com.cyrezo.weather.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.WeatherServer;

/**
 * The app's start in its host, Robolectric: the launcher, then the activity that it starts, and
 * what the main screen shows. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        WeatherServer server = new WeatherServer(0).forApp();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();

        System.out.println("Title: " + main.getActionBar().getTitle());
        ViewGroup heads = (ViewGroup) main.findViewById(R.id.tab_heads);
        for (int i = 0; i < heads.getChildCount(); i++) {
            System.out.println("Tab " + i + ": " + texts(heads.getChildAt(i)));
        }
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        ListView rows = (ListView) pager.getChildAt(0).findViewById(R.id.listView);
        System.out.println("Page of tab " + pager.getCurrentItem() + ":");
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            System.out.println("  " + texts(rows.getAdapter().getView(i, null, rows)));
        }
        server.stop();
    }
}

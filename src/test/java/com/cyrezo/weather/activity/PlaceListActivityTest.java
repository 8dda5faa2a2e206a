package com.cyrezo.weather.activity;

import static com.cyrezo.weather.TestHelper.prefs;
import static com.cyrezo.weather.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.cyrezo.weather.R;
import com.cyrezo.weather.api.DB;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaceListActivityTest {

    @Test
    public void tapSelectsLongPressDeletesOfflineButtonOnlyWarns() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DB db = new DB(app);
        db.createCitiesDbTable();
        db.addCitiesListRec("Kyiv", "703448", "50.4333", "30.5167");
        db.addCitiesListRec("London", "2643743", "51.5085", "-0.1257");
        PlaceListActivity places = Robolectric.buildActivity(PlaceListActivity.class).setup().get();
        final ListView list = (ListView) places.findViewById(R.id.location_list_view);
        waitForCities(list, 2);

        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        assertEquals("2643743", prefs().getString("city_checked_pref_key", null));
        assertEquals(Activity.RESULT_OK, shadowOf(places).getResultCode());
        assertTrue(shadowOf(places).getResultIntent()
                .getBooleanExtra(PlaceListActivity.IS_CITY_CHANGED_INTENT_KEY, false));
        assertTrue(((RadioButton) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.cityRadioButton)).isChecked());

        longPress(list, 0);
        assertEquals("2643743", prefs().getString("city_checked_pref_key", null));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForCities(list, 1);
        assertEquals("", prefs().getString("city_checked_pref_key", null));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        places.findViewById(R.id.fab_place_list).performClick();
        assertEquals(app.getString(R.string.TOAST_connect_to_inet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(places).getNextStartedActivity());
    }

    /**
     * Lets the list lay out its rows, then holds a finger on the row past the long-press timeout
     * and lifts it.
     */
    private static void longPress(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForCities(final ListView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == count;
            }
        });
    }
}

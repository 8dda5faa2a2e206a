package com.cyrezo.weather.activity;

import static com.cyrezo.weather.TestHelper.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cyrezo.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void eachDialogStoresItsUnitAndReportsTheChange() {
        prefs().edit().putInt("TEMP_UNIT_PREF_KEY", 1).putInt("PRESS_UNIT_PREF_KEY", 2)
                .putInt("SPEED_UNIT_PREF_KEY", 1).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        choose(settings, R.id.fl_temperature, R.id.rb_temp1);
        assertNull(shadowOf(settings).getResultIntent());

        choose(settings, R.id.tv_temperature, R.id.rb_temp2);
        choose(settings, R.id.fl_pressure, R.id.rb_pressure5);
        choose(settings, R.id.fl_wind_speed, R.id.rb_speed3);

        assertEquals(2, prefs().getInt("TEMP_UNIT_PREF_KEY", 0));
        assertEquals(5, prefs().getInt("PRESS_UNIT_PREF_KEY", 0));
        assertEquals(3, prefs().getInt("SPEED_UNIT_PREF_KEY", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(shadowOf(settings).getResultIntent()
                .getBooleanExtra(SettingsActivity.ARE_SETTINGS_CHANGED_INTENT_KEY, false));
    }

    private static void choose(SettingsActivity settings, int row, int unit) {
        settings.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(unit).performClick();
        ShadowDialog.getLatestDialog().dismiss();
    }
}

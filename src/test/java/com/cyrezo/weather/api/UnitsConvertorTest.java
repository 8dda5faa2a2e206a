/*
 * Checks UnitsConvertor's rounding and unit labels, reading the unit choice from preferences. The
 * first two tests also cover temperature sign rules and unknown codes. The remaining tests cover
 * wind sectors at their edges and the day summaries: the most frequent icon and the low and high
 * temperatures.
 */
package com.cyrezo.weather.api;

import static com.cyrezo.weather.TestHelper.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnitsConvertorTest {

    private final UnitsConvertor uc = new UnitsConvertor(RuntimeEnvironment.getApplication());

    @Test
    public void temperatureRoundsHalfUpAndSignsOnlyPositives() {
        // 20.5 becomes 21, and true adds the sign and unit label. 0 gets no plus sign.
        assertEquals("+21 °C", uc.getUserSettingsTemperature("20.5", true));
        // -2.5 becomes -3, so halves round away from zero.
        assertEquals("-3", uc.getUserSettingsTemperature("-2.5", false));
        assertEquals("0", uc.getUserSettingsTemperature("0", false));
        prefs().edit().putInt("TEMP_UNIT_PREF_KEY", 2).commit();
        // Unit 2 is Fahrenheit: 20.4 °C is 68.72 °F, which rounds to 69.
        assertEquals("+69 °F", uc.getUserSettingsTemperature("20.4", true));
        prefs().edit().putInt("TEMP_UNIT_PREF_KEY", 9).commit();
        // An unknown unit code, here 9, falls back to Celsius.
        assertEquals("+20 °C", uc.getUserSettingsTemperature("20.4", true));
    }

    @Test
    public void pressureInEachUnit() {
        int[] units = {1, 2, 3, 4, 5, 9};
        // From 1013 hPa: 29.91 inHg rounds to 30, 101.3 kPa to 101, and 759.8 mmHg to 760. The
        // unknown code 9 falls back to hPa.
        String[] expected = {"30 inHg", "1013 hPa", "101 kPa", "760 mmHg", "1013 mbar", "1013 hPa"};
        for (int i = 0; i < units.length; i++) {
            prefs().edit().putInt("PRESS_UNIT_PREF_KEY", units[i]).commit();
            assertEquals(expected[i], uc.getUserSettingsPressure("1013"));
        }
    }

    @Test
    public void speedInEachUnit() {
        int[] units = {1, 2, 3, 9};
        // From 5.5 m/s: 6 m/s after rounding, 19.8 km/h rounds to 20, and 12.3 mph to 12. Code 9
        // falls back to m/s.
        String[] expected = {"6 m/s", "20 km/h", "12 mph", "6 m/s"};
        for (int i = 0; i < units.length; i++) {
            prefs().edit().putInt("SPEED_UNIT_PREF_KEY", units[i]).commit();
            assertEquals(expected[i], uc.getUserSettingsSpeed("5.5"));
        }
    }

    @Test
    public void windSectorsAtTheirEdges() {
        // Each sector spans 45 degrees: NE starts at 22.5 and N starts again at 338.5. Anything up
        // to 360.5 is still N, while 361 and -1 give an empty string.
        String[] degrees = {"0", "22.4", "22.5", "68.5", "112.5", "158.5", "202.5", "248.5", "292.5",
                "338.4", "338.5", "360.5", "361", "-1"};
        String[] expected = {"N", "N", "NE", "E", "SE", "S", "SW", "W", "NW", "NW", "N", "N", "", ""};
        for (int i = 0; i < degrees.length; i++) {
            assertEquals(degrees[i], expected[i], uc.getWindDirection(degrees[i]));
        }
    }

    @Test
    public void dayIconIsTheMostFrequentAndLowHighAreTheExtremes() {
        // "02d" appears twice against one "10d", so it wins and comes back with a leading "d". An
        // empty list gives an empty string.
        assertEquals("d02d", uc.getDayIconWeather(new ArrayList<>(Arrays.asList("02d", "10d", "02d"))));
        assertEquals("", uc.getDayIconWeather(new ArrayList<String>()));
        // Low and high come back as strings. An empty list gives two empty strings.
        assertArrayEquals(new String[]{"-3", "5"},
                uc.getMinMaxDayTemperature(new ArrayList<>(Arrays.asList(2, 5, -3))));
        assertArrayEquals(new String[]{"", ""}, uc.getMinMaxDayTemperature(new ArrayList<Integer>()));
    }
}

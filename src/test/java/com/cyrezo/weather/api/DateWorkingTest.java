/*
 * Checks DateWorking's day bounds against the current time shifted by the zone offset, and its
 * conversion of a UTC instant to a day.month string and a weekday number and name.
 */
package com.cyrezo.weather.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DateWorkingTest {

    private final DateWorking dw = new DateWorking(RuntimeEnvironment.getApplication());

    @Test
    public void dayBoundsAreWholeDaysHoldingNowInTheShiftedScale() {
        long[] today = dw.daysMillisecondsUTC(0);
        long[] tomorrow = dw.daysMillisecondsUTC(1);
        // The day bounds live in a scale shifted by the local zone offset, so now is shifted the
        // same way before it is compared.
        long shiftedNow = System.currentTimeMillis() + DateWorking.currentTimezoneOffsetInMillis();

        assertTrue(today[0] <= shiftedNow && shiftedNow < today[1]);
        // Each day spans exactly 86,400,000 ms, and tomorrow starts where today ends.
        assertEquals(86400000, today[1] - today[0]);
        assertEquals(today[1], tomorrow[0]);
    }

    @Test
    public void dateAndWeekdayOfADay() {
        // 2017-01-24 12:00 UTC, a Tuesday
        String[] dateAndWeekday = dw.getWeekDayFromDateUTC(1485259200000L);

        // Weekdays are numbered as in java.util.Calendar, with Sunday as 1, so Tuesday is "3".
        assertArrayEquals(new String[]{"24.01", "3"}, dateAndWeekday);
        assertEquals("Tue", dw.getWeekDay(dateAndWeekday[1]));
        assertEquals("Sun", dw.getWeekDay("1"));
        assertEquals("Sat", dw.getWeekDay("7"));
    }
}

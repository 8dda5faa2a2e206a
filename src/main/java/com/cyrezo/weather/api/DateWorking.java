/*
 * Turns the current clock and time zone into the day ranges and display strings that the database
 * and list code use. daysMillisecondsUTC gives the start of a day plus one day after it, on the
 * same millisecond scale the weather rows are stored in. getTime and getWeekDayFromDateUTC turn
 * stored milliseconds back into text. getWeekDay needs the Context constructor, since it reads a
 * string array resource. Each instance holds only the optional Context.
 */
package com.cyrezo.weather.api;

import android.content.Context;
import android.util.Log;

import com.cyrezo.weather.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateWorking {
    private static final String TAG = "DateWorking";
    private Context context;

    /**
     * Equals 24 × 60 × 60 × 1000.
     */
    private static final long MILLISECONDS_IN_DAY = 86400000;


    public DateWorking(){
    }

    public DateWorking(Context cont){
        context = cont;
    }

    // Создаём массив значений для заданного дня (смещение day от текущего):
    // [0] значение - utcMillisecond для начала дня, 00:00 (плюс смещение часового пояса),
    // [1] значение - utcMillisecond для начала следующего дня
    public long[] daysMillisecondsUTC(int day){
        long[] dayMilisecondsArray = new long[2];

        Calendar calendarStart = setTime(0, 0, 0, 0);

        long timeShift = day * MILLISECONDS_IN_DAY;

        // Local midnight plus the offset is the UTC midnight of the local date. In a +3 h zone,
        // local midnight is 21:00 UTC the day before, and adding 10800000 gives 00:00 UTC.
        dayMilisecondsArray[0] = calendarStart.getTimeInMillis() + timeShift + currentTimezoneOffsetInMillis();

        // Конец дня: начало дня плюс одни сутки
        dayMilisecondsArray[1] = dayMilisecondsArray[0] + MILLISECONDS_IN_DAY;
        return dayMilisecondsArray;
    }

    private Calendar setTime(int hour, int minute, int second, int millisecond) {

        Calendar calendar = Calendar.getInstance();

        // задаём новое время
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millisecond);
        Log.d(TAG, "timeZone Offset ----->> " + currentTimezoneOffsetInMillis());

        return calendar;
    }

    public static long currentTimezoneOffsetInMillis() {
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = GregorianCalendar.getInstance(tz);
        // The offset comes from the default zone at the current instant, including any daylight
        // saving in effect now.
        return tz.getOffset(cal.getTimeInMillis());
    }

    //возвращает дату ("dd.MM") и номер дня недели
    public String[] getWeekDayFromDateUTC(long dateLong) {

        String[] weekDayFromDateUTC = new String[2];

        Calendar givenDate = Calendar.getInstance();

        // The date and weekday are taken in the default time zone.
        givenDate.setTimeInMillis(dateLong);
        String dayAndMonth = new SimpleDateFormat("dd.MM").format(givenDate.getTime());  // для подписи под числом (дата)
        int dayNumb = givenDate.get(Calendar.DAY_OF_WEEK);

        weekDayFromDateUTC[0] = dayAndMonth;
        weekDayFromDateUTC[1] = String.valueOf(dayNumb);

        return weekDayFromDateUTC;
    }

    public String getTime(String timeUTC) {
        long dateLong = Long.parseLong(timeUTC);
        Calendar givenDate = Calendar.getInstance();

        // Subtracting the offset before formatting in local time prints the UTC clock time. In a
        // +3 h zone, an instant at 12:00 UTC shows as "12:00", not "15:00".
        givenDate.setTimeInMillis(dateLong - currentTimezoneOffsetInMillis());

        return new SimpleDateFormat("HH:mm").format(givenDate.getTimeInMillis());
    }

    public String getWeekDay(String dayNumb){
        int day = Integer.parseInt(dayNumb);
        String[] dayWeek = context.getResources().getStringArray(R.array.week_days_array);

        // DAY_OF_WEEK runs from 1 to 7, so day-1 indexes 0 to 6. The array needs seven entries
        // starting with Sunday, and a number outside 1..7 throws.
        return dayWeek[day-1];
    }
}

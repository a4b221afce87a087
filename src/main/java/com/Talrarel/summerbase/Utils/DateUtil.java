/*
 * Date helpers that format millisecond times, or the current time, with fixed patterns and the
 * China locale. They also turn a count of seconds into a clock string and count the days of a
 * given month.
 */
package com.Talrarel.summerbase.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times given as long are milliseconds.
 */
public class DateUtil {

    /**
     * A new SimpleDateFormat is made on every call because that class is not thread-safe and
     * cannot be shared as a static.
     */
    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getDateTime2(long time) {
        return format("yyyy-MM-dd HH:mm:ss", new Date(time));
    }

    public static String getDateTime5(long time) {
        return format("yyyy-MM-dd HH:mm", new Date(time));
    }

    /**
     * A count of seconds as "HH:mm:ss"; hours are not wrapped at 24.
     */
    public static String getHour2(int seconds) {
        // Example: 3725 seconds gives 3725/3600 = 1, 3725%3600 = 125, 125/60 = 2 and 3725%60 = 5,
        // so "01:02:05". 90000 seconds gives "25:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public static String getCurrentYear() {
        return format("yyyy", new Date());
    }

    public static String getCurrentYearandMonth() {
        return format("yyyyMM", new Date());
    }

    public static String getCurrentYearandMonth2() {
        return format("yyyy-MM", new Date());
    }

    /**
     * Number of days of the month given as "yyyy-MM"; 0 when the text does not parse.
     */
    public static int getDaysOfCurMonth(String yearMonth) {
        try {
            Calendar calendar = Calendar.getInstance();
            // The text parses to the first day of the month, and getActualMaximum then accounts
            // for leap years: February gives 29 in a leap year and 28 otherwise.
            calendar.setTime(new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(yearMonth));
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            return 0;
        }
    }
}

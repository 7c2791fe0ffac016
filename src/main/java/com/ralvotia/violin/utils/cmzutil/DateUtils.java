/*
 * Counts calendar days between two dates in the default time zone by truncating each to local
 * midnight before subtracting.
 */
package com.ralvotia.violin.utils.cmzutil;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 两个日期相差的天数（按日历日计算，date2 早于 date1 时为负数）
     */
    public static int differentDays(Date date1, Date date2) {
        // Rounding absorbs days of 23 or 25 hours at clock changes; from 23:00 on one day to 01:00
        // the next gives 1.
        return (int) Math.round((startOfDay(date2) - startOfDay(date1)) / (24 * 3600 * 1000.0));
    }

    private static long startOfDay(Date date) {
        // Uses the default time zone, so results depend on the device setting.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}

/*
 * Converts between date strings and Date values with SimpleDateFormat patterns, and compares two
 * timestamp strings by their leading day digits; each call builds its own formatter.
 */
package com.ralvotia.violin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * Any ParseException becomes an unchecked RuntimeException, so the result is either a Date or
     * a thrown exception.
     */
    public static Date parseDate(String src, String fmtStr) {
        SimpleDateFormat fmt = new SimpleDateFormat(fmtStr);
        Date d = null;
        try {
            d = fmt.parse(src);
        } catch (ParseException e) {
            throw new RuntimeException("日期转化错误");
        }
        return d;
    }

    // 按默认格式 yyyy-MM-dd 格式化日期字符串
    public static String dateToString(String dateStr) {
        return dateToString(dateStr, "yyyy-MM-dd");
    }

    public static String dateToString(String dateStr, String fmtStr) {
        if (EmptyUtils.isEmpty(fmtStr)) {
            fmtStr = "yyyy-MM-dd";
        }
        String deadlineTimeString = "";
        try {
            if (EmptyUtils.isNotEmpty(dateStr)) {
                SimpleDateFormat formatter = new SimpleDateFormat(fmtStr);
                // Parsing and then formatting with the same pattern normalizes the text; trailing
                // input such as a time part is ignored, and a failed parse leaves the empty
                // string.
                Date date = formatter.parse(dateStr);
                deadlineTimeString = formatter.format(date);
            }

        } catch (ParseException e) {
        }
        return deadlineTimeString;
    }

    /**
     * 判断两个时间是否为同一天
     */
    public static boolean stringTimeDayDiff(String orderTime, String correctTime) {

        orderTime = orderTime.replaceAll("-", "").replaceAll(":", "").replace(" ", "");
        // After dashes, colons and spaces are removed, the first eight digits hold year, month and
        // day; shorter input throws StringIndexOutOfBoundsException.
        orderTime = orderTime.substring(0, 8);
        correctTime = correctTime.replaceAll("-", "").replaceAll(":", "").replace(" ", "");
        correctTime = correctTime.substring(0, 8);
        long orderTimeLong = Long.parseLong(orderTime);
        long correctTimeLong = Long.parseLong(correctTime);
        return orderTimeLong == correctTimeLong;
    }

}

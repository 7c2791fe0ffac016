/*
 * Formats numbers for display: decimals are trimmed to at most two places, and a count of seconds
 * becomes hours, minutes and seconds.
 */
package com.ralvotia.violin.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MyUtils {
    /**
     * 保留最多2位小数并去掉末尾多余的0
     */
    public static String removeZeros(double s) {
        // Locale.US fixes the decimal separator to a dot, which the trailing-zero regexes rely on;
        // 2.50 gives "2.50" and then "2.5", and 3.0 becomes "3".
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String result = df.format(s);
        if (result.indexOf(".") > 0) {
            result = result.replaceAll("0+?$", "");//去掉多余的0
            result = result.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return result;
    }

    /**
     * 转换为时分秒 00:00:00
     */
    public static String getDuration2(long positionDuration) {
        try {
            // Hours do not wrap at 24: 3725 gives 01:02:05 and 90000 gives 25:00:00.
            return String.format("%02d:%02d:%02d",
                    positionDuration / 3600,
                    (positionDuration - (positionDuration / 3600) * 3600) / 60,
                    positionDuration % 60
            );

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}

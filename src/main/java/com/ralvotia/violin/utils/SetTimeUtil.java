/*
 * Formats elapsed time as zero-padded clock strings; the two millisecond converters truncate to
 * whole seconds, while getDuration2 takes seconds directly.
 */
package com.ralvotia.violin.utils;

public class SetTimeUtil {
    /**
     * Gives HH:MM:SS with hours not wrapped at 24 and padded only up to two digits; e.g. 3,723,000
     * ms is 3723 s, giving 3 s, then 62 min, so 2 min and 1 h: "01:02:03".
     */
    public static String convertMillis(long millis) {
        String str = "";
        try {
            long seconds = millis / 1000;
            long ls = seconds % 60;
            long ms ;
            long ss  = seconds / 60;
            ms  = ss % 60;
            long hs  = ss / 60;

            str = hs < 10 ? "0" + hs : String.valueOf(hs);
            str += ":";
            str += ms < 10 ? "0" + ms : String.valueOf(ms);
            str += ":";
            str += ls < 10 ? "0" + ls : String.valueOf(ls);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Gives MM:SS and drops whole hours, so 3,723,000 ms yields "02:03".
     */
    public static String convertAMillis(long millis) {
        String h = "";
        try {
            long seconds = millis / 1000;
            long s = seconds % 60;
            long ss = seconds / 60;
            long m = ss % 60;

            h += m < 10 ? "0" + m : String.valueOf(m);
            h += ":";
            h += s < 10 ? "0" + s : String.valueOf(s);

            return h;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same layout as convertMillis but from seconds, e.g. 3723 gives "01:02:03".
     */
    public static String getDuration2(long seconds) {
        String captionText = "";
        try {
            captionText = String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return captionText;
    }
}

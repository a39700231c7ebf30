/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a coarse relative phrase. It compares the timestamp
 * with the current clock and picks the largest fitting unit from minutes up to years.
 */
package cn.selvator.lawservices.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * "yyyy-MM-dd HH:mm:ss" text to how long ago it was ("3分钟前", "2天前" ...).
 */
public final class TimeAgoUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    /**
     * Months and years are fixed at 30 and 365 days, so counts are approximate; for example, 45
     * days gives "1个月前".
     */
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    public static String format(String date) {
        long time;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            // Text that does not match the pattern comes back unchanged.
            return date;
        }
        long delta = System.currentTimeMillis() - time;
        // A timestamp in the future gives a negative delta and so also reads "刚刚".
        if (delta < MINUTE) {
            return "刚刚";
        }
        if (delta < HOUR) {
            return delta / MINUTE + "分钟前";
        }
        if (delta < DAY) {
            return delta / HOUR + "小时前";
        }
        if (delta < MONTH) {
            return delta / DAY + "天前";
        }
        if (delta < YEAR) {
            return delta / MONTH + "个月前";
        }
        return delta / YEAR + "年前";
    }
}

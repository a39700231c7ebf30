/*
 * Formats epoch milliseconds as a date or a date-time. The String overloads parse the trimmed text
 * as a long and pass it to the Long overloads. A parse failure becomes null, and format turns null
 * into an empty string, so bad input yields "" rather than an exception.
 */
package cn.selvator.lawservices.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Epoch milliseconds (as a number or as text) to date or date-time text.
 */
public final class TimeUtils {

    public static String formatDate(Long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    public static String formatDate(String millis) {
        return formatDate(parse(millis));
    }

    public static String formatDatetime(Long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDatetime(String millis) {
        return formatDatetime(parse(millis));
    }

    private static Long parse(String millis) {
        try {
            // Catching RuntimeException covers both NumberFormatException, for example from "abc",
            // and the NullPointerException raised by a null string.
            return Long.valueOf(millis.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String format(Long millis, String pattern) {
        if (millis == null) {
            return "";
        }
        // Uses a new formatter on each call in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}

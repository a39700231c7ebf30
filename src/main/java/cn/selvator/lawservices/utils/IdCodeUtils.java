/*
 * Validates an ID number after trimming and upper-casing it. A 15-digit number passes when its
 * six-digit birth date is real once "19" is put in front of it. An 18-character number passes only
 * when its eight-digit birth date is real and its last character equals the check character
 * computed from the first 17 digits. Both forms go through isDate for the date rules.
 */
package cn.selvator.lawservices.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a resident ID card number: 18 characters (17 digits and a check character computed
 * from them) or the old 15-digit form, with a real birth date.
 */
public final class IdCodeUtils {

    /**
     * Weight of each of the first 17 digits in the checksum, in order.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11, so there are 11 entries for remainders 0 to 10; for
     * example, remainder 2 requires 'X'.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean IDCardValidate(String id) {
        if (id == null) {
            return false;
        }
        // Upper-casing lets a lower-case 'x' match the 'X' check character.
        String code = id.trim().toUpperCase(Locale.ROOT);
        if (code.matches("\\d{15}")) {
            // Characters 7 to 12 of the old form hold yyMMdd, so "850312" is checked as
            // "19850312".
            return isDate("19" + code.substring(6, 12));
        }
        if (!code.matches("\\d{17}[\\dX]") || !isDate(code.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (code.charAt(i) - '0') * WEIGHTS[i];
        }
        // For example, a weighted sum of 123 gives 123 % 11 = 2, so the eighteenth character must
        // be 'X'.
        return CHECK_CODES[sum % 11] == code.charAt(17);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects impossible dates such as a 30 February instead of rolling them
        // into the next month.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // Birth dates in the future and years before 1900 are refused even when the calendar
            // date exists.
            return date.getTime() <= System.currentTimeMillis() && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}

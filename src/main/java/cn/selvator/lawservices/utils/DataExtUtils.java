/*
 * Formats numbers for display through BigDecimal.
 */
package cn.selvator.lawservices.utils;

import java.math.BigDecimal;

/**
 * Numbers as text without trailing zeros: 30000.0 gives "30000", 12.50 gives "12.5".
 */
public final class DataExtUtils {

    public static String getValue(double value) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 0.1 gives 0.1 rather than
        // its long binary expansion.
        return getValue(BigDecimal.valueOf(value));
    }

    public static String getValue(BigDecimal value) {
        // Zero at any scale, such as 0.00, returns 0 directly.
        if (value.signum() == 0) {
            return "0";
        }
        // toPlainString avoids exponent form: 30000 with zeros stripped is 3E+4, printed here as
        // 30000.
        return value.stripTrailingZeros().toPlainString();
    }
}

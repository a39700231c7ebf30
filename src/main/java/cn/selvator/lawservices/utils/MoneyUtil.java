/*
 * Spells an amount string in capital Chinese numerals. It rounds the amount to cents and splits it
 * into yuan, jiao and fen. integerText spells the yuan by cutting the number into groups of four
 * digits, and sectionText spells each group. Both put a 零 where zeros fall between non-zero
 * digits. Input that will not parse, including null, and amounts of 10^16 or more give an empty
 * string; negative amounts get a 负 prefix.
 */
package cn.selvator.lawservices.utils;

import java.math.BigDecimal;

/**
 * An amount in figures to the capital Chinese amount used on contracts, e.g. "1050.5" gives
 * "壹仟零伍拾元伍角".
 */
public final class MoneyUtil {

    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] SECTIONS = {"", "万", "亿", "万亿"};

    public static String toChinese(String amount) {
        BigDecimal value;
        try {
            // Half-up rounding to two places, so "0.125" becomes 0.13; any parse failure returns
            // "".
            value = new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (RuntimeException e) {
            return "";
        }
        // integerText has room for four groups of four digits, so 16 integer digits is the limit.
        if (value.abs().compareTo(BigDecimal.TEN.pow(16)) >= 0) {
            return "";
        }
        boolean negative = value.signum() < 0;
        // For example, 1050.50 gives 105050 cents: yuan 1050, jiao 5, fen 0.
        long cents = value.abs().movePointRight(2).longValue();
        long yuan = cents / 100;
        int jiao = (int) (cents / 10 % 10);
        int fen = (int) (cents % 10);

        StringBuilder text = new StringBuilder();
        if (yuan > 0) {
            text.append(integerText(yuan)).append("元");
        }
        if (jiao == 0 && fen == 0) {
            // Whole amounts end with 整, and zero itself reads "零元整".
            text.append(yuan > 0 ? "整" : "零元整");
        } else {
            if (jiao > 0) {
                text.append(DIGITS[jiao]).append("角");
            } else if (yuan > 0) {
                // A zero jiao between yuan and fen is spoken, so 3.05 gives "叁元零伍分"; with no yuan,
                // 0.05 gives just "伍分".
                text.append("零");
            }
            if (fen > 0) {
                text.append(DIGITS[fen]).append("分");
            }
        }
        return negative ? "负" + text : text.toString();
    }

    private static String integerText(long number) {
        int count = 0;
        // parts[0] is the lowest group; for example, 120003 splits into parts[0] = 3 and parts[1]
        // = 12.
        int[] parts = new int[SECTIONS.length];
        while (number > 0) {
            parts[count++] = (int) (number % 10000);
            number /= 10000;
        }
        StringBuilder text = new StringBuilder();
        boolean gap = false;
        for (int i = count - 1; i >= 0; i--) {
            if (parts[i] == 0) {
                // Marks a whole zero group that follows a non-zero higher group, so the next
                // non-zero group gets exactly one 零.
                gap = text.length() > 0;
                continue;
            }
            // A lower group under 1000 starts with zeros. So 120003 gives "壹拾贰万" and then "零叁".
            if (text.length() > 0 && (gap || parts[i] < 1000)) {
                text.append("零");
            }
            text.append(sectionText(parts[i])).append(SECTIONS[i]);
            gap = false;
        }
        return text.toString();
    }

    private static String sectionText(int part) {
        StringBuilder text = new StringBuilder();
        boolean zero = false;
        for (int i = 3; i >= 0; i--) {
            // Takes digits from thousands down to units. A zero becomes 零 only when a non-zero
            // digit came before and another follows, so 1005 gives "壹仟零伍" and 1000 gives "壹仟".
            int digit = part / (int) Math.pow(10, i) % 10;
            if (digit == 0) {
                zero = text.length() > 0;
            } else {
                if (zero) {
                    text.append("零");
                    zero = false;
                }
                text.append(DIGITS[digit]).append(UNITS[i]);
            }
        }
        return text.toString();
    }
}

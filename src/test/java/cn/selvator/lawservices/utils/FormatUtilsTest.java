/*
 * Checks three pure formatting rules with plain JUnit: relative age text from a timestamp string,
 * a decimal amount written in Chinese capital numerals, and Chinese ID card validation. Each test
 * feeds fixed or now-relative inputs and compares exact strings or booleans.
 */
package cn.selvator.lawservices.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;

public class FormatUtilsTest {

    /** Rules: a question's age reads in its largest unit. */
    @Test
    public void timeAgoCountsTheLargestUnit() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeAgoUtils.format(format.format(now - 10_000)));
        // Each offset sits just past a whole unit, so the expected count is the whole number of
        // that unit: 5 minutes, 3 hours, 2 days.
        assertEquals("5分钟前", TimeAgoUtils.format(format.format(now - 5 * 60_000 - 1_000)));
        assertEquals("3小时前", TimeAgoUtils.format(format.format(now - 3 * 3_600_000 - 1_000)));
        assertEquals("2天前", TimeAgoUtils.format(format.format(now - 2 * 86_400_000L - 1_000)));
        // 800 days is about 2.19 years and reads as 2, so years are counted down to the whole
        // number and not rounded up.
        assertEquals("2年前", TimeAgoUtils.format(format.format(now - 800 * 86_400_000L)));
    }

    /** Rules: the loan amount reads in Chinese capitals. */
    @Test
    public void amountsReadInCapitals() {
        assertEquals("壹仟零伍拾元伍角", MoneyUtil.toChinese("1050.5"));
        assertEquals("壹拾万叁仟元整", MoneyUtil.toChinese("103000"));
        // The zeros between the 亿 group and the units collapse into a single 零, and an amount with
        // no fraction ends in 整.
        assertEquals("壹亿零伍元整", MoneyUtil.toChinese("100000005"));
        assertEquals("伍仟万零壹佰元零捌分", MoneyUtil.toChinese("50000100.08"));
        assertEquals("伍分", MoneyUtil.toChinese("0.05"));
        // Input that is not a number gives an empty string rather than an exception.
        assertEquals("", MoneyUtil.toChinese("12a"));
    }

    /** Rules: an ID card number needs its check character and a real birth date. */
    @Test
    public void idCardNeedsItsCheckCharacterAndARealBirthDate() {
        assertTrue(IdCodeUtils.IDCardValidate("11010519491231002X"));
        assertFalse(IdCodeUtils.IDCardValidate("110105194912310021"));
        // The birth date field here, 19490230, is February 30, which does not exist.
        assertFalse(IdCodeUtils.IDCardValidate("110105194902300029"));
        assertFalse(IdCodeUtils.IDCardValidate("1101051949123100"));
        // A 15-digit number, with a two-digit year and no check character, is still accepted.
        assertTrue(IdCodeUtils.IDCardValidate("110105491231002"));
    }
}

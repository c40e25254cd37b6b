/*
 * Checks NumberUtil.formatBigNum, which shortens digit-only counts to k, w or 亿 with at most one
 * decimal, cut off rather than rounded, and returns "0" for anything else.
 */
package com.app.common_sdk.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberUtilTest {

    @Test
    public void countsAreShortenedByUnitWithOneTruncatedDecimal() {
        assertEquals("999", NumberUtil.formatBigNum("999"));
        assertEquals("1.5k", NumberUtil.formatBigNum("1500"));
        // 12345 / 10000 = 1.2345, cut to 1.2.
        assertEquals("1.2w", NumberUtil.formatBigNum("12345"));
        // 10050 / 10000 = 1.005, cut to 1.0, and the trailing ".0" is dropped, giving "1w".
        assertEquals("1w", NumberUtil.formatBigNum("10050"));
        // 250000000 / 100000000 = 2.5.
        assertEquals("2.5亿", NumberUtil.formatBigNum("250000000"));
    }

    @Test
    public void emptyOrNonDigitInputGivesZero() {
        assertEquals("0", NumberUtil.formatBigNum(""));
        assertEquals("0", NumberUtil.formatBigNum(null));
        // The minus sign and the decimal point are not digits, so these count as invalid input.
        assertEquals("0", NumberUtil.formatBigNum("-5"));
        assertEquals("0", NumberUtil.formatBigNum("1.5"));
    }
}

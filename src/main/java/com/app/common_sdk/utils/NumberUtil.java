/*
 * Shortens a count held as a digit string into a display form with a unit: under 1000 it stays as
 * is, then k for thousands, w for ten-thousands and 亿 for hundreds of millions.
 */
package com.app.common_sdk.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class NumberUtil {

    public static String formatBigNum(String number) {
        if (TextUtils.isEmpty(number)) {
            return "0";
        }

        try {
            StringBuilder result = new StringBuilder();
            String currentString = "";
            String unit = "";
            // Empty or non-digit input gives "0"; if parsing or dividing still throws, the input
            // is returned unchanged.
            if (!TextUtils.isDigitsOnly(number)) {
                return "0";
            }
            BigDecimal kDecimal = new BigDecimal("1000");
            BigDecimal wDecimal = new BigDecimal("10000");
            BigDecimal yDecimal = new BigDecimal("100000000");
            BigDecimal tempDecimal = new BigDecimal(number);
            if (tempDecimal.compareTo(kDecimal) == -1) {
                result.append(tempDecimal.toString());
            } else if ((tempDecimal.compareTo(kDecimal) == 0 ||
                    tempDecimal.compareTo(kDecimal) == 1) && tempDecimal.compareTo(wDecimal) == -1) {
                // The divisors are powers of ten, so the quotient always ends and divide without a
                // rounding mode gives an exact decimal.
                currentString = tempDecimal.divide(kDecimal).toString();
                unit = "k";
            } else if ((tempDecimal.compareTo(wDecimal) == 0 ||
                    tempDecimal.compareTo(wDecimal) == 1) && tempDecimal.compareTo(yDecimal) == -1) {
                currentString = tempDecimal.divide(wDecimal).toString();
                unit = "w";
            } else if (tempDecimal.compareTo(yDecimal) == 0 ||
                    tempDecimal.compareTo(yDecimal) == 1) {
                currentString = tempDecimal.divide(yDecimal).toString();
                unit = "亿";
            }

            if (!"".equals(currentString)) {
                // Only one decimal digit is kept, by truncation and not rounding, and a zero digit
                // is dropped with the point: 12345 gives 1.2345, the digit after the point is 2,
                // so the result is 1.2w; 1050 gives 1.05, digit 0, so 1k; 19999 gives 1.9w.
                int i = currentString.indexOf(".");
                if (i == -1) {
                    result.append(currentString).append(unit);
                } else {
                    String value = currentString.substring(i + 1, i + 2);
                    if (!value.equals("0")) {
                        result.append(currentString.substring(0, i + 2)).append(unit);
                    } else {
                        result.append(currentString.substring(0, i)).append(unit);
                    }
                }
            }
            if (result.length() == 0) {
                return "0";
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return number;
        }
    }

}

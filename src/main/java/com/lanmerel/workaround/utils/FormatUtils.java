/*
 * Shortens large counts to two decimals with a k, m or b suffix. For example, 1500 becomes "1.50
 * k", and values up to 1000 print unchanged.
 */
package com.lanmerel.workaround.utils;

public class FormatUtils {
    public static String formatBigValue(long value) {
        String[] suffixes = {"", " k", " m", " b"};
        int index = 0;
        if (value >= 1000) index = 1;
        if (value >= 1000000) index = 2;
        if (value >= 1000000000) index = 3;
        return value > 1000 ? String.format("%.2f", value / Math.pow(1000, index)) + suffixes[index] : String.valueOf(value);
    }
}

/*
 * Checks how FormatUtils.formatBigValue shortens large totals: values up to 1000 stay plain, and
 * larger ones get two decimals and a k, m or b unit.
 */
package com.lanmerel.workaround.utils;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class FormatUtilsTest {

    @Test
    public void bigTotalsAreShortenedWithTheirUnit() {
        // The US locale fixes the decimal separator as a dot, so the expected strings hold on any
        // machine.
        Locale.setDefault(Locale.US);
        assertEquals("999", FormatUtils.formatBigValue(999));
        // 1000 is still written in full, so shortening starts only above it.
        assertEquals("1000", FormatUtils.formatBigValue(1000));
        // 1500 becomes 1500/1000 = 1.50, printed with two decimals and a space before the unit.
        assertEquals("1.50 k", FormatUtils.formatBigValue(1500));
        assertEquals("1.23 m", FormatUtils.formatBigValue(1234567));
        assertEquals("2.00 b", FormatUtils.formatBigValue(2000000000L));
    }
}

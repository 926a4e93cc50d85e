/*
 * Checks ComparisonUtil.compareTo with the last argument true: a null total compares greater than
 * a number or a string, under both ascending and OTHER_AND_TOTALS, and a value compares less than
 * null.
 */
package com.ralnoro.bidata.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Totals (null values) sorted against ordinary values.
 */
public class ComparisonUtilTest {

    @Test
    public void totalsSortAfterValuesWhenTotalsAreOnBottom() {
        assertTrue(ComparisonUtil.compareTo(null, Double.valueOf(1), "ascending", null, true) > 0);
        assertTrue(ComparisonUtil.compareTo("East", null, "ascending", null, true) < 0);
        assertTrue(ComparisonUtil.compareTo(null, "East", "OTHER_AND_TOTALS", null, true) > 0);
    }
}

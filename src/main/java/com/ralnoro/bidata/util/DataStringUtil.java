/*
 * Static helpers trim and inspect format-like strings such as DOLLAR29.2. They can strip a
 * trailing period, strip everything from the last period on, strip trailing digits and periods,
 * test for a period, or pull a column width out of the digits. Each method treats null as the
 * empty string, so none of them throws on null and no string result is null.
 */
package com.ralnoro.bidata.util;

/**
 * Utilities for data manipulation.
 */
public class DataStringUtil {

    /**
     * Remove the last period if it is at the end of the string
     */
    public static String removeTrailingPeriod(String s) {
        if (s == null) {
            s = "";
        }

        StringBuffer sbfName = new StringBuffer(s);
        // Only a period in the final position is removed: "A." becomes "A", but "A.B" keeps its
        // period because it is not at the end.
        int period = s.lastIndexOf(PERIOD);

        if (period >= 0) {
            if (period == (s.length() - 1)) {
                sbfName.delete(period, s.length());
            }
        }

        return sbfName.toString();
    }

    public static int getWidthDigitsFromFormat(String s) {
        int width = 0;

        if (s == null) {
            s = "";
        }

        StringBuffer sbfName = new StringBuffer(s);

        // for formats that look like DOLLAR29.2, eliminate the ".2" part
        int period = s.lastIndexOf(PERIOD);
        // Example: in "DOLLAR29.2" the last period is at index 8, so ".2" is cut to leave
        // "DOLLAR29". A period at index 0 is kept here and then discarded by the digit filter, so
        // ".5" gives width 5.
        if (period > 0) {
            sbfName.delete(period, s.length());
        }

        int len = sbfName.length();
        // Every non-digit is dropped wherever it sits, so "DOLLAR29" gives "29" and width 29. With
        // no digits the width stays 0, while an explicit 0 such as "BEST0" becomes
        // MAX_POSSIBLE_WIDTH.
        for (int i = len - 1; i >= 0; i--) {
            char c = sbfName.charAt(i);
            if (!Character.isDigit(c)) {
                sbfName.deleteCharAt(i);
            }
        }

        String widthString = sbfName.toString();
        if (widthString.length() > 0) {
            width = Integer.parseInt(widthString);
            if (width == 0) {
                // a width of zero means "maximum"
                width = MAX_POSSIBLE_WIDTH;
            }
        }
        return width;
    }

    public static boolean containsPeriod(String s) {
        if (s == null) {
            s = "";
        }

        int len = s.length();
        StringBuffer sbfName = new StringBuffer(s);
        for (int i = len - 1; i >= 0; i--) {
            char c = sbfName.charAt(i);
            if (c == PERIOD) {
                return true;
            }
        }
        return false;
    }

    public static String removeTrailingPeriodAndPrecisionDigits(String s) {
        if (s == null) {
            s = "";
        }

        StringBuffer sbfName = new StringBuffer(s);

        boolean containsPeriod = containsPeriod(s);
        if (containsPeriod) {
            int len = s.length();
            // Deletes from the end up to and including the last period, so "DOLLAR29.2" becomes
            // "DOLLAR29" and "A.B.C" becomes "A.B".
            for (int i = len - 1; i >= 0; i--) {
                char c = sbfName.charAt(i);
                sbfName.deleteCharAt(i);
                if (c == PERIOD) {
                    break;
                }
            }
        }
        return sbfName.toString();
    }

    public static String removeTrailingNumerics(String s) {
        if (s == null) {
            s = "";
        }

        StringBuffer sbfName = new StringBuffer(s);

        int len = s.length();
        // Stops at the first character from the right that is neither a digit nor a period, so
        // "COMMA12.2" becomes "COMMA" and an all-numeric string becomes empty.
        for (int i = len - 1; i >= 0; i--) {
            char c = sbfName.charAt(i);
            if (Character.isDigit(c) || c == '.')
                sbfName.deleteCharAt(i);
            else
                break;
        }
        return sbfName.toString();
    }

    public static final char PERIOD = '.';

    // the maximum possible width of a column based on its format
    public static final int MAX_POSSIBLE_WIDTH = 256;

}

/* Stand-in for the metadata server client: conversions of attribute values, which the server keeps as text. */
package com.ralnoro.metadata.remote.impl;

public final class MdObjectSupport {
    private MdObjectSupport() {}

    public static int toInt(String s) {
        if (s == null || s.trim().length() == 0) return 0;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return (int) Double.parseDouble(s.trim());
        }
    }

    public static long toLong(String s) {
        if (s == null || s.trim().length() == 0) return 0L;
        return Long.parseLong(s.trim());
    }

    public static double toDouble(String s) {
        if (s == null || s.trim().length() == 0) return 0d;
        return Double.parseDouble(s.trim());
    }
}

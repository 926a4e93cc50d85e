/* Stand-in for shared platform helpers. */
package com.ralnoro;

import java.util.Locale;

public class MissingValues {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public static String toDisplayString(MissingValues v0, Locale v1) {
        return null; /* S1-TODO */
    }
    public static Object get(String v0) {
        return null; /* S1-TODO */
    }
    public static final MissingValues _BLANK_ = null;
    public static final MissingValues Dot = null;
    public Integer getValue() {
        return (Integer) _values.get("Value");
    }
}

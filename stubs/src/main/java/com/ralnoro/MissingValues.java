/* Stand-in for the platform's missing value constants. */
package com.ralnoro;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** The missing values of the data: "." and the special missing values ._ and .A to .Z, and the blank string. */
public final class MissingValues {
    private static final Map<String, MissingValues> ALL = new LinkedHashMap<String, MissingValues>();

    public static final MissingValues Dot = new MissingValues("Dot", ".");
    public static final MissingValues Underscore = new MissingValues("Underscore", "._");
    public static final MissingValues _BLANK_ = new MissingValues("_BLANK_", "");
    static {
        for (char c = 'A'; c <= 'Z'; c++) new MissingValues(String.valueOf(c), "." + c);
    }

    private final String _name;
    private final String _value;
    private final Integer _code;

    private MissingValues(String name, String value) {
        _name = name;
        _value = value;
        _code = Integer.valueOf(ALL.size());
        ALL.put(name, this);
    }

    /** The missing value of that name (Dot, Underscore, _BLANK_, A..Z), or null. */
    public static MissingValues get(String name) {
        return name == null ? null : ALL.get(name);
    }

    public String getName() { return _name; }

    /** The code of the missing value: its place in the order Dot, Underscore, _BLANK_, A..Z. */
    public Integer getValue() { return _code; }

    public static String toDisplayString(MissingValues value, Locale locale) {
        return value == null ? null : value._value;
    }

    /** The name, which {@link #get(String)} turns back into the missing value. */
    public String toString() { return _name; }
}

/* Stand-in for the platform's special prompt values. */
package com.ralnoro;

import java.util.Locale;

/** Values that stand for a choice rather than data: every value, no value, or any other value. */
public enum SpecialValues {
    ALL("(All)"), NONE("(None)"), OTHER("(Other)");

    private final String _display;

    SpecialValues(String display) { _display = display; }

    public String getName() { return name(); }

    public static String toDisplayString(SpecialValues value, Locale locale) {
        return value == null ? null : value._display;
    }
}

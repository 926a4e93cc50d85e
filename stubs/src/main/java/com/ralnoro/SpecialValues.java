/* Stand-in for shared platform helpers. */
package com.ralnoro;

import com.ralnoro.metadata.promotion.DefaultExportItem;
import java.util.Locale;

public class SpecialValues {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public static final DefaultExportItem ALL = null;
    public static final String OTHER = "OTHER";
    public static final String NONE = "NONE";
    public static Object valueOf(String v0) {
        return null; /* S1-TODO */
    }
    public Object getName() {
        return (Object) _values.get("Name");
    }
    public static String toDisplayString(SpecialValues v0, Locale v1) {
        return null; /* S1-TODO */
    }
    public int compareTo(DefaultExportItem v0) {
        return 0; /* S1-TODO */
    }
}

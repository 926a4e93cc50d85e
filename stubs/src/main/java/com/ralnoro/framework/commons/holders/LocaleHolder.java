/* Stand-in for the web application framework of the platform. */
package com.ralnoro.framework.commons.holders;

import java.util.Locale;

public class LocaleHolder {
    private static final java.util.Map<String, Object> _statics = new java.util.HashMap<String, Object>();

    public static Locale getLocale() {
        return (Locale) _statics.get("Locale");
    }
    public static Locale get() {
        return null; /* S1-TODO */
    }
    public static Object set(Locale v0) {
        return null; /* S1-TODO */
    }
    public static void clear() {
         /* S1-TODO */
    }
}

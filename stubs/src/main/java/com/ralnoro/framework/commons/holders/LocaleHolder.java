/* Stand-in for the web application framework's per-thread holders. */
package com.ralnoro.framework.commons.holders;

import java.util.Locale;

/** Holds the current request thread's locale value. */
public final class LocaleHolder {
    private static final ThreadLocal<Locale> HOLDER = new InheritableThreadLocal<Locale>();

    private LocaleHolder() {}

    public static Locale get() { return HOLDER.get(); }

    public static void set(Locale value) { HOLDER.set(value); }

    public static void clear() { HOLDER.remove(); }

    /** The thread's locale, or the JVM default when none was set. */
    public static Locale getLocale() {
        Locale l = HOLDER.get();
        return l != null ? l : Locale.getDefault();
    }
}

/* Stand-in for the web application framework's per-thread holders. */
package com.ralnoro.framework.commons.holders;

/** Holds the current request thread's session value. */
public final class SessionHolder {
    private static final ThreadLocal<String> HOLDER = new InheritableThreadLocal<String>();

    private SessionHolder() {}

    public static String get() { return HOLDER.get(); }

    public static void set(String value) { HOLDER.set(value); }

    public static void clear() { HOLDER.remove(); }
}

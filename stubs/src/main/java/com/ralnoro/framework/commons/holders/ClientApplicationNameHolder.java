/* Stand-in for the web application framework's per-thread holders. */
package com.ralnoro.framework.commons.holders;

/** Holds the current request thread's clientapplicationname value. */
public final class ClientApplicationNameHolder {
    private static final ThreadLocal<String> HOLDER = new InheritableThreadLocal<String>();

    private ClientApplicationNameHolder() {}

    public static String get() { return HOLDER.get(); }

    public static void set(String value) { HOLDER.set(value); }

    public static void clear() { HOLDER.remove(); }
}

/* Stand-in for the web application framework of the platform. */
package com.ralnoro.framework.commons.holders;

public class SessionHolder {
    public static String get() {
        return null; /* S1-TODO */
    }
    public static Object set(String v0) {
        return null; /* S1-TODO */
    }
    public static void clear() {
         /* S1-TODO */
    }
}

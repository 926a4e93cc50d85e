/* Stand-in for the WebDAV content service: resources are kept in this JVM's memory, no server is reached. */
package com.ralnoro.services.webdav;

public final class Utils {
    private Utils() {}

    /** True when both URLs name the same resource, a trailing slash aside. */
    public static boolean isSameUrl(String a, String b) {
        if (a == null || b == null) return a == b;
        return strip(a).equals(strip(b));
    }

    private static String strip(String s) {
        String t = s.trim();
        while (t.endsWith("/")) t = t.substring(0, t.length() - 1);
        return t;
    }
}

/* Stand-in for the WebDAV content service (in memory). */
package com.ralnoro.services.webdav;

public class Utils {
    public static boolean isSameUrl(String v0, String v1) {
        return false; /* S1-TODO */
    }
}

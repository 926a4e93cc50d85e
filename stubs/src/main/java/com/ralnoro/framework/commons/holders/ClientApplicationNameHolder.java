/* Stand-in for the web application framework of the platform. */
package com.ralnoro.framework.commons.holders;

public class ClientApplicationNameHolder {
    public static String get() {
        return null; /* S1-TODO */
    }
}

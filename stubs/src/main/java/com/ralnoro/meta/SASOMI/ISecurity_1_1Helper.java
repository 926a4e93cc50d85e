/* Stand-in for the metadata server protocol interfaces (no server is reached). */
package com.ralnoro.meta.SASOMI;

public class ISecurity_1_1Helper {
    public static ISecurity_1_1 narrow(Object v0) {
        return null; /* S1-TODO */
    }
}

/* Stand-in for the platform services layer. */
package com.ralnoro.services.util;

public class Names {
    public static boolean validateOMRObjectName(String v0, boolean v1) {
        return false; /* S1-TODO */
    }
    public static boolean validateSASVariableName(String v0, boolean v1) {
        return false; /* S1-TODO */
    }
    public static boolean validateSASFilerefName(String v0, boolean v1) {
        return false; /* S1-TODO */
    }
}

/* Stand-in for the web application framework of the platform. */
package com.ralnoro.framework.webapp.servlet.sanitizers;

public class DefaultCrossSiteScriptingSanitizer {
    public boolean matches(String v0) {
        return false; /* S1-TODO */
    }
    public String sanitize(String v0, String v1) {
        return null; /* S1-TODO */
    }
}

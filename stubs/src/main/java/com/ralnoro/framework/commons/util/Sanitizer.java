/* Stand-in for the web application framework of the platform. */
package com.ralnoro.framework.commons.util;

/** Cleans request values before the application uses them. */
public interface Sanitizer {
    /** True when the value needs cleaning by this sanitizer. */
    boolean matches(String value);

    /** The cleaned value of the named parameter. */
    String sanitize(String name, String value);
}

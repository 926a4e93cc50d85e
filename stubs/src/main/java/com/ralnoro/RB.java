/* Stand-in for the platform's shared resource bundle access. */
package com.ralnoro;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Strings of the platform's shared bundle (com.ralnoro.resources); a key with no entry comes back as itself. */
public class RB {
    private static final String BUNDLE = "com.ralnoro.resources";

    public static String getStringResource(String key) {
        try {
            return ResourceBundle.getBundle(BUNDLE).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}

/* Stand-in for SASPreferences: the platform preferences service client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.prefs.client;

import java.util.Map;
import java.util.Set;

/** The preferences of the current user, by name. */
public interface SASPreferences {

    /** The value of the preference, or null. */
    String getPreference(String name);

    void setPreference(String name, String value);

    /** The values of the named preferences; a preference without a value takes its default from the map. */
    Map<String, String> getPreferences(Set<String> names, Map<String, String> defaults);
}

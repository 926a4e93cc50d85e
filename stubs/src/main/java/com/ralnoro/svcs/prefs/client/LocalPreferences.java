/* Stand-in for LocalPreferences: the platform preferences service: keeps each user's preferences in memory. */
package com.ralnoro.svcs.prefs.client;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/** Keeps the preferences per user, the user being the one of the current Spring Security context. */
public class LocalPreferences implements SASPreferences {

    private final Map<String, Map<String, String>> byUser = new HashMap<String, Map<String, String>>();

    private Map<String, String> mine() {
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        String user = auth == null ? "" : auth.getName();
        Map<String, String> prefs = byUser.get(user);
        if (prefs == null) {
            prefs = new HashMap<String, String>();
            byUser.put(user, prefs);
        }
        return prefs;
    }

    public synchronized String getPreference(String name) {
        return mine().get(name);
    }

    public synchronized void setPreference(String name, String value) {
        if (value == null) {
            mine().remove(name);
        } else {
            mine().put(name, value);
        }
    }

    public synchronized Map<String, String> getPreferences(Set<String> names, Map<String, String> defaults) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        for (String n : names) {
            String v = mine().get(n);
            out.put(n, v != null ? v : defaults == null ? null : defaults.get(n));
        }
        return out;
    }
}

/* Stand-in for the platform library class UserInfo: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** Named settings that a user attaches to a definition, in the order they were put. */
public class UserInfo implements UserInfoInterface, Serializable {
    private static final long serialVersionUID = 1L;
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public String toString() {
        return values.toString();
    }
}

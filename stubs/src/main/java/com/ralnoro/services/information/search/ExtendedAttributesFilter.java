/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import java.util.LinkedHashMap;
import java.util.Map;

/** Objects with the extended attributes of the given values. */
public class ExtendedAttributesFilter extends SearchFilter {
    private final Map<String, String> _attributes = new LinkedHashMap<String, String>();

    public ExtendedAttributesFilter(Map attributes) {
        for (Object e : attributes.entrySet()) {
            Map.Entry me = (Map.Entry) e;
            _attributes.put(String.valueOf(me.getKey()), me.getValue() == null ? null : String.valueOf(me.getValue()));
        }
    }

    public Map<String, String> getExtendedAttributes() { return _attributes; }
}

/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import java.util.Map;

public class ExtendedAttributesFilter extends SearchFilter {
    public ExtendedAttributesFilter() {
    }
    public ExtendedAttributesFilter(Map v0) {
        _values.put("arg0", v0); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public Map<String, String> getExtendedAttributes() {
        return (Map<String, String>) _values.get("ExtendedAttributes");
    }
}

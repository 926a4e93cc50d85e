/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import java.util.List;

public class KeywordFilter extends SearchFilter {
    public KeywordFilter() {
    }
    public KeywordFilter(List v0) {
        _values.put("arg0", v0); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public List<String> getKeywords() {
        return (List<String>) _values.get("Keywords");
    }
}

/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

public class UniqueNameValidator {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public void setNestedNamevalidate(boolean v0) {
        _values.put("NestedNamevalidate", v0);
    }
    public boolean isNestedNamevalidate() {
        Object v = _values.get("NestedNamevalidate"); return v == null ? false : ((Boolean) v).booleanValue();
    }
    public void setServer(Object v0) {
        _values.put("Server", v0);
    }
}

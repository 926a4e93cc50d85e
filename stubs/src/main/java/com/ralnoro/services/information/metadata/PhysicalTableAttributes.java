/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

public class PhysicalTableAttributes {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public PhysicalTableAttributes() {
    }
    public PhysicalTableAttributes(boolean v0, boolean v1, boolean v2, String v3, String v4, Object v5) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); _values.put("arg3", v3); _values.put("arg4", v4); _values.put("arg5", v5); /* S1-TODO ctor */
    }
}

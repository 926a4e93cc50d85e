/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.util.UsageVersion;

public class OMRPhysicalTable {
    public OMRPhysicalTable() {
    }
    public OMRPhysicalTable(RepositoryInterface v0, String v1, Object v2) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public Object getName() {
        return (Object) _values.get("Name");
    }
    public static final UsageVersion CURRENT_VERSION = null;
}

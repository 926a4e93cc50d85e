/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.util.UsageVersion;

public class OMRPhysicalTable {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String getName() {
        return (String) _values.get("Name");
    }
    public static final UsageVersion CURRENT_VERSION = null;
}

/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import java.util.List;

public class OMRServerComponent {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public List getSourceConnections() {
        return (List) _values.get("SourceConnections");
    }
}

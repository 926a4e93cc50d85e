/* Stand-in for the web application framework of the platform. */
package com.ralnoro.framework.services.metadata;

public class BaseAssociationFilter {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public void setType(String v0) {
        _values.put("Type", v0);
    }
}

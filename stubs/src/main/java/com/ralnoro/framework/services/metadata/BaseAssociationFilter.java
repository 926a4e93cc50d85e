/* Stand-in for the web application framework of the platform. */
package com.ralnoro.framework.services.metadata;

import com.ralnoro.services.information.Filter;

public class BaseAssociationFilter extends Filter {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public void setSubType(String v0) {
        _values.put("SubType", v0);
    }
    public void setSubTypeAttribute(String v0) {
        _values.put("SubTypeAttribute", v0);
    }
}

/* Stand-in for the web application framework of the platform. */
package com.ralnoro.framework.commons.util;

public class BuildInfo {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public BuildInfo() {
    }
    public BuildInfo(Object v0) {
        _values.put("arg0", v0); /* S1-TODO ctor */
    }
}

/* Stand-in for the WebDAV content service (in memory). */
package com.ralnoro.services.webdav;

public class PropertyName {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public PropertyName() {
    }
    public PropertyName(String v0) {
        _values.put("arg0", v0); /* S1-TODO ctor */
    }
}

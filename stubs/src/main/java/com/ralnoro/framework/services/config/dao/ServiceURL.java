/* Stand-in for the web application framework of the platform. */
package com.ralnoro.framework.services.config.dao;

public class ServiceURL {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public void setContext(String v0) {
        _values.put("Context", v0);
    }
    public void setService(String v0) {
        _values.put("Service", v0);
    }
    public String getURL() {
        return (String) _values.get("URL");
    }
}

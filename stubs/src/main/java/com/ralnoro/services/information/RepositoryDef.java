/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

public class RepositoryDef {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String getName() {
        return (String) _values.get("Name");
    }
    public void setIsSecure(boolean v0) {
        _values.put("IsSecure", v0);
    }
    public String getDomain() {
        return (String) _values.get("Domain");
    }
    public Object getBase() {
        return (Object) _values.get("Base");
    }
    public String getPort() {
        return (String) _values.get("Port");
    }
    public String getHost() {
        return (String) _values.get("Host");
    }
}

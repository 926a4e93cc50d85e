/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import com.ralnoro.meta.SASOMI.IServer;

public class RepositoryDef {
    public RepositoryDef() {
    }
    public RepositoryDef(String v0, String v1, String v2, Object v3, String v4, String v5) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); _values.put("arg3", v3); _values.put("arg4", v4); _values.put("arg5", v5); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public IServer getName() {
        return (IServer) _values.get("Name");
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
    public Object getPort() {
        return (Object) _values.get("Port");
    }
    public String getHost() {
        return (String) _values.get("Host");
    }
}

/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class Authorization {
    public Authorization() {
    }
    public Authorization(String v0, String v1, String v2, int v3, Object v4, String v5) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); _values.put("arg3", v3); _values.put("arg4", v4); _values.put("arg5", v5); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public int getAuthSource() throws RemoteException, ServiceException {
        Object v = _values.get("AuthSource"); return v == null ? 0 : ((Integer) v).intValue();
    }
    public Object setAuthType(String v0) throws RemoteException, ServiceException {
        _values.put("AuthType", v0); return null;
    }
    public String getIdentName() {
        return (String) _values.get("IdentName");
    }
    public String getIdentType() {
        return (String) _values.get("IdentType");
    }
    public String getAuthAction() {
        return (String) _values.get("AuthAction");
    }
    public String getAuthType() {
        return (String) _values.get("AuthType");
    }
}

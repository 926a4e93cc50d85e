/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class Authorization {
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

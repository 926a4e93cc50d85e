/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class AuthResult {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public boolean isAuthorized() throws RemoteException, ServiceException {
        Object v = _values.get("Authorized"); return v == null ? false : ((Boolean) v).booleanValue();
    }
    public String getConditions() throws RemoteException, ServiceException {
        return (String) _values.get("Conditions");
    }
}

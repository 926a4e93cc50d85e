/* Stand-in for the platform security service. */
package com.ralnoro.services.security;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class ApplicationAuthorization {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public Object getActionIdentifier() throws RemoteException, ServiceException {
        return (Object) _values.get("ActionIdentifier");
    }
    public boolean isGranted() throws RemoteException, ServiceException {
        Object v = _values.get("Granted"); return v == null ? false : ((Boolean) v).booleanValue();
    }
    public String getName() {
        return (String) _values.get("Name");
    }
}

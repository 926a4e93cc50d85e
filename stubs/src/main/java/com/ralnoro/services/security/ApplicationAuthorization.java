/* Stand-in for the platform security service. */
package com.ralnoro.services.security;

import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class ApplicationAuthorization {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String getActionIdentifier() throws RemoteException, ServiceException {
        return (String) _values.get("ActionIdentifier");
    }
    public boolean isGranted() throws RemoteException, ServiceException {
        Object v = _values.get("Granted"); return v == null ? false : ((Boolean) v).booleanValue();
    }
    public IServer getName() {
        return (IServer) _values.get("Name");
    }
}

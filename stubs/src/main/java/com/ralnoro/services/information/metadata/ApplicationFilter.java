/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class ApplicationFilter {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public void setOnlyGridCapable(boolean v0) throws RemoteException, ServiceException {
        _values.put("OnlyGridCapable", v0);
    }
}

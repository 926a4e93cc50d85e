/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class IdFilter {
    public IdFilter() {
    }
    public IdFilter(String v0) {
        _values.put("arg0", v0); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public void setType(String v0) throws RemoteException, ServiceException {
        _values.put("Type", v0);
    }
    public void setOMRTemplate(String v0) throws RemoteException, ServiceException {
        _values.put("OMRTemplate", v0);
    }
    public void setOMRRepository(Object v0) throws RemoteException, ServiceException {
        _values.put("OMRRepository", v0);
    }
}

/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.util;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class OMRRepositoryKey {
    public OMRRepositoryKey() {
    }
    public OMRRepositoryKey(String v0) {
        _values.put("arg0", v0); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String getType() throws RemoteException, ServiceException {
        return (String) _values.get("Type");
    }
    public String getId() throws RemoteException, ServiceException {
        return (String) _values.get("Id");
    }
}

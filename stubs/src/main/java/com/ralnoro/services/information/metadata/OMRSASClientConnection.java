/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public class OMRSASClientConnection {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public List<OMRProperty> getObjectProperties() throws RemoteException, ServiceException {
        return (List<OMRProperty>) _values.get("ObjectProperties");
    }
}

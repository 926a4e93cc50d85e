/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import com.ralnoro.metadata.promotion.DefaultExportItem;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public class AuthorizationObjectsResult {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public DefaultExportItem getResource() throws RemoteException, ServiceException {
        return (DefaultExportItem) _values.get("Resource");
    }
    public List<String> getGranted() throws RemoteException, ServiceException {
        return (List<String>) _values.get("Granted");
    }
}

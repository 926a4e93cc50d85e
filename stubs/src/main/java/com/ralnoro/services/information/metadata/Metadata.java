/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class Metadata {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String getReposId() throws RemoteException, ServiceException {
        return (String) _values.get("ReposId");
    }
}

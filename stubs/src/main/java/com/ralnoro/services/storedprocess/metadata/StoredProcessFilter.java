/* Stand-in for the stored process service (no workspace server is reached). */
package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class StoredProcessFilter {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public void setName(String v0) throws RemoteException, ServiceException {
        _values.put("Name", v0);
    }
}

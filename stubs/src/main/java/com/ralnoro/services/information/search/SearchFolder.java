/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class SearchFolder {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public Search getSearch() throws RemoteException, ServiceException {
        return (Search) _values.get("Search");
    }
    public boolean isCompatible() throws RemoteException {
        Object v = _values.get("Compatible"); return v == null ? false : ((Boolean) v).booleanValue();
    }
}

/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public class OMRServerContext {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public List<?> getServers() {
        return (List<?>) _values.get("Servers");
    }
    public Root getRepositoryEntity() throws RemoteException, ServiceException {
        return (Root) _values.get("RepositoryEntity");
    }
}

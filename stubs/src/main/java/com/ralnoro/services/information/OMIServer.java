/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import java.rmi.RemoteException;
import java.util.List;

public class OMIServer {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public MdFactory getMdFactory() {
        return (MdFactory) _values.get("MdFactory");
    }
    public String getHost() {
        return (String) _values.get("Host");
    }
    public Long getPort() {
        return (Long) _values.get("Port");
    }
    public MetadataInterface fetch(String v0, boolean v1) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public MdObjectStore getObjectStore() throws RemoteException {
        return (MdObjectStore) _values.get("ObjectStore");
    }
    public List<AuthorizationObjectsResult> getAuthorizationsForObjects(List v0, List v1) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public Object getFoundationRepository() throws RemoteException, ServiceException {
        return (Object) _values.get("FoundationRepository");
    }
    public Object getObjectByPath(PathUrl v0) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public List browseSearch(Filter v0) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public List search(Filter v0) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public MetadataInterface fetch(String v0) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
}

/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;
import java.util.ArrayList;
import java.util.List;

/** The permissions granted on one object. */
public class AuthorizationObjectsResult {
    private final com.ralnoro.services.information.metadata.MetadataInterface _resource;
    private final List<String> _granted;

    public AuthorizationObjectsResult(com.ralnoro.services.information.metadata.MetadataInterface resource, List<String> granted) {
        _resource = resource;
        _granted = new ArrayList<String>(granted);
    }

    /** The object the permissions are on. */
    public com.ralnoro.services.information.metadata.MetadataInterface getResource() { return _resource; }
    public List<String> getGranted() throws ServiceException, RemoteException { return _granted; }
}

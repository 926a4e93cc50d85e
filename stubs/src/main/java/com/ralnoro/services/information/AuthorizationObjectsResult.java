/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;
import java.util.ArrayList;
import java.util.List;

/** The permissions granted on one object. */
public class AuthorizationObjectsResult {
    private final String _resource;
    private final List<String> _granted;

    public AuthorizationObjectsResult(String resource, List<String> granted) {
        _resource = resource;
        _granted = new ArrayList<String>(granted);
    }

    public String getResource() { return _resource; }
    public List<String> getGranted() throws ServiceException, RemoteException { return _granted; }
}

/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.publicobject;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import java.rmi.RemoteException;

public class BasePublicObject {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public void setBrowseObject(BrowseMetadataInterface v0) throws RemoteException, ServiceException {
        _values.put("BrowseObject", v0);
    }
}

/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import java.rmi.RemoteException;

public class ObjectConverter {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public static ObjectConverter getInstance() {
        return (ObjectConverter) _values.get("Instance");
    }
    public SimpleLogicalObjectInterface convertToLogicalObject(PublicObjectInterface v0) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
}

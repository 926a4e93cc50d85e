/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import java.rmi.RemoteException;

public class ObjectConverter {
    private static final java.util.Map<String, Object> _statics = new java.util.HashMap<String, Object>();

    public static ObjectConverter getInstance() {
        return (ObjectConverter) _statics.get("Instance");
    }
    public SimpleLogicalObjectInterface convertToLogicalObject(PublicObjectInterface v0) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public PublicObjectInterface convertToTargetPublicObject(ImportItemInterface v0, Object v1) throws MdException, RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public PublicObjectInterface convertToPublicObject(Object v0, Object v1) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public PublicObjectInterface[] convertToPublicObjects(Object v0, ServerInterface v1) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
}

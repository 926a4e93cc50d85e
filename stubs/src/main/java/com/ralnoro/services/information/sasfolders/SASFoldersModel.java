/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.sasfolders;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import java.rmi.RemoteException;

public class SASFoldersModel {
    public void removeNodeFromParent(PublicObjectNodeInterface v0) throws RemoteException, ServiceException {
         /* S1-TODO */
    }
    public PublicObjectNodeInterface getObject(PublicObjectInterface v0) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public PublicObjectNodeInterface getObject(String v0, String v1) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
}

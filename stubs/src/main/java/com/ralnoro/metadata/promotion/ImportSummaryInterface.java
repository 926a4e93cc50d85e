/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import java.rmi.RemoteException;
import java.util.List;

public interface ImportSummaryInterface {
    List<PublicObjectInterface> getImportedObjects() throws RemoteException, ServiceException;
    boolean wasObjectCreated(PublicObjectInterface v0) throws RemoteException, ServiceException;
}

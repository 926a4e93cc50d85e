/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import java.rmi.RemoteException;
import java.util.List;

public interface ExportItemInterface {
    String getID() throws MdException;
    TypeDescriptorInterface getTypeInterface() throws MdException, RemoteException, ServiceException;
    List<ConnectionPointInterface> getConnectionPoints() throws MdException;
    Object getName() throws MdException, RemoteException;
}

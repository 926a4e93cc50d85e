/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface ApplicationInterface {
    List getDeployedComponents();
    List<PropertySetInterface> getPropertySets();
    ApplicationInterface getParentApplication();
    FolderInterface getParent() throws RemoteException, ServiceException;
}

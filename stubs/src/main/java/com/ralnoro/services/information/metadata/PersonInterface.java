/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface PersonInterface extends IdentityInterface, MetadataInterface {
    List<EmailInterface> getEmails() throws RemoteException, ServiceException;
    int getState() throws ServiceException, RemoteException;
    List<IdentityGroupInterface> getIdentityGroups() throws RemoteException, ServiceException;
    List<String> getUserIds();
}

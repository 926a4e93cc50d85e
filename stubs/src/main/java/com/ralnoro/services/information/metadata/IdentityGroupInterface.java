/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface IdentityGroupInterface extends IdentityInterface, MetadataInterface {
    List<IdentityInterface> getMembers() throws ServiceException;
    List getIdentityGroups() throws RemoteException, ServiceException;
    void addIdentity(IdentityInterface v0) throws java.rmi.RemoteException;
    void removeIdentity(IdentityInterface v0) throws java.rmi.RemoteException;
}

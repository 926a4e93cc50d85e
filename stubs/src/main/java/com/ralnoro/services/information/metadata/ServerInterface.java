/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;

public interface ServerInterface extends MetadataInterface {
    List getServiceTypes() throws ServiceException, RemoteException;
    List getDomains() throws RemoteException, ServiceException;
    String getClassIdentifier();
    List<ServerInterface> getServers() throws RemoteException, ServiceException;
    TypeDescriptorInterface getTypeDescriptor(String v0) throws RemoteException, ServiceException;
    PublicObjectInterface fetch(String v0, boolean v1) throws RemoteException, ServiceException;
    RepositoryInterface getFoundationRepository() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException;
    List search(Filter v0) throws RemoteException, ServiceException;
    UserIdentityInterface generatePassword(Object v0) throws IOException, RemoteException, ServiceException;
    List getSourceConnections();
    String getHost();
    int getTcpPort();
}

/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import java.rmi.RemoteException;
import java.util.List;

public interface ServerInterface {
    List getServiceTypes();
    String getName() throws MdException, RemoteException;
    List getDomains() throws RemoteException, ServiceException;
    String getClassIdentifier();
    String getReposId();
    Object getIdentifier() throws MdException, RemoteException;
    List<ServerInterface> getServers() throws RemoteException, ServiceException;
    ConnectionTypeInterface getType() throws RemoteException, ServiceException;
    TypeDescriptorInterface getTypeDescriptor(String v0) throws RemoteException, ServiceException;
    PublicObjectInterface fetch(String v0, boolean v1) throws RemoteException, ServiceException;
    RepositoryInterface getFoundationRepository();
    List search(Filter v0) throws RemoteException, ServiceException;
    Root getRepositoryEntity() throws MdException, RemoteException;
}

/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PersonInterface;
import java.rmi.RemoteException;
import java.util.List;

public interface ChildServerInterface {
    List<PersonInterface> search(FilterInterface v0);
    Object rollback();
    MetadataInterface fetch(String v0, boolean v1) throws RemoteException;
    RepositoryInterface getFoundationRepository() throws MdException, RemoteException, ServiceException;
    String getObjectByPath(PathUrl v0) throws MdException, RemoteException, ServiceException;
}

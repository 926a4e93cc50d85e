/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import java.rmi.RemoteException;
import java.util.List;

public interface OMIRepositoryInterface extends RepositoryInterface {
    Object createMetadata(String v0, String v1) throws ServiceException, MdException, RemoteException;
    MetadataInterface fetch(String v0) throws RemoteException, ServiceException;
    String getDefaultRepositoryId() throws RemoteException, ServiceException;
    List getAuthorizationsOnObj(String v0, Object v1, Object v2, int v3);
    void setAuthorizationsOnObj(String v0, List v1, int v2);
    List getRootFolders();
}

/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;
import java.util.List;

public interface InformationServiceInterface {
    MetadataInterface newMetadata(Object v0, String v1, RepositoryInterface v2, String v3) throws RemoteException, ServiceException;
    List<RepositoryDef> getReposDefs();
    Object connect(UserContextInterface v0, RepositoryDef v1) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException;
    Object newMetadataInFolder(FolderInterface v0, RepositoryInterface v1, String v2, String v3) throws RemoteException, ServiceException;
}

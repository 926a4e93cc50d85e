/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

/** Authorization queries of the metadata server. */
public interface MdSecurityUtil {
    boolean isWriteAuthorized(String type, String fqid) throws RemoteException, MdException;
    boolean isFolderWriteAuthorized(String folderId) throws RemoteException, MdException;
    int getAssociationCountForObject(CMetadata object, String association) throws RemoteException, MdException;
    int getCountNoSecurity(String repositoryId, String xmlSelect, String type, int flags) throws RemoteException, MdException;
}

/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface MdOMIUtil {
    List<CMetadata> getRepositories() throws MdException, RemoteException;
    Identity getIdentity(MdObjectStore v0) throws MdException, RemoteException;
    String getUserHomeFolderName(String v0, String v1) throws MdException, RemoteException;
    String getFoundationReposID() throws RemoteException, MdException;
}

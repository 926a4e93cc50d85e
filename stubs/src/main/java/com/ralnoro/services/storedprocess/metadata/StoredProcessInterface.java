/* Stand-in for the stored process service (no workspace server is reached). */
package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.storedprocess.ExecutionException;
import java.rmi.RemoteException;

public interface StoredProcessInterface {
    FolderInterface getParent();
    Object newServiceObject(StoredProcessOptions v0) throws ExecutionException, RemoteException, ServiceException;
}

/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.prompt;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import java.rmi.RemoteException;

public interface OMRPromptGroupInterface {
    Root getRepositoryEntity() throws MdException, RemoteException, ServiceException;
    void addValueSource(MetadataInterface v0) throws MdException, RemoteException, ServiceException;
    RepositoryInterface getRepository() throws MdException, RemoteException, ServiceException;
    void setRepository(RepositoryInterface v0) throws MdException, RemoteException, ServiceException;
    String getGroupInfo() throws RemoteException, ServiceException;
    void setGroupInfo(String v0) throws RemoteException, ServiceException;
}

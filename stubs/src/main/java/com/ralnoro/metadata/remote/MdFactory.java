/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

/** Creates object stores and metadata objects, and reaches the server's query and security utilities. */
public interface MdFactory {
    MdObjectStore createObjectStore();
    MdObjectStore createObjectStore(Object parent, String name) throws RemoteException;
    Root createComplexMetadataObject(MdObjectStore store, String name, String type, String repositoryId) throws RemoteException, MdException;
    Root createComplexMetadataObject(MdObjectStore store, Object owner, String name, String type, String repositoryId) throws RemoteException, MdException;
    Root createComplexMetadataObject(MdObjectStore store, Object owner, String name, String type, String repositoryId, String association) throws RemoteException;
    void deleteMetadataObject(Root object) throws RemoteException, MdException;
    MdOMIUtil getOMIUtil();
    MdSecurityUtil getSecurityUtil() throws RemoteException, MdException;
    MdOMRConnection getConnection() throws RemoteException, MdException;
    void addMdFactoryListener(MdFactoryListener listener) throws RemoteException;
    void addMdFactoryListener(MdFactoryListener listener, String[] types) throws RemoteException;
    void removeMdFactoryListener(MdFactoryListener listener) throws RemoteException;
    void fireMdObjectsCreated(MdFactoryEvent event) throws RemoteException;
    void fireMdObjectsModified(MdFactoryEvent event) throws RemoteException;
    void fireMdObjectsDeleted(MdFactoryEvent event) throws RemoteException;
    void dispose() throws RemoteException, MdException;
}

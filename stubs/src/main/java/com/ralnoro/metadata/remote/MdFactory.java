/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface MdFactory {
    MdOMRConnection getConnection() throws MdException, RemoteException;
    MdOMIUtil getOMIUtil();
    void dispose() throws RemoteException, MdException;
    MdObjectStore createObjectStore();
    Object addMdFactoryListener(MdFactoryListener v0) throws RemoteException;
    void removeMdFactoryListener(MdFactoryListener v0) throws RemoteException;
    MdObjectStore createObjectStore(Object v0, String v1);
    MdSecurityUtil getSecurityUtil() throws MdException, RemoteException;
    Root createComplexMetadataObject(MdObjectStore v0, Object v1, String v2, String v3, String v4, Object v5) throws MdException, RemoteException;
}

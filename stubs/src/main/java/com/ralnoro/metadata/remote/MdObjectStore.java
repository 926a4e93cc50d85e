/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface MdObjectStore {
    Object setGoToServerForMetadata(boolean v0) throws RemoteException, ServiceException;
    boolean isDisposed();
    Object dispose();
    Root getObject(String v0) throws MdException, RemoteException;
    boolean isGoToServerForMetadata() throws MdException, RemoteException, ServiceException;
    MdFactory getFactory();
    CMetadata getObject(String v0, boolean v1) throws MdException, MetadataPromotionException, RemoteException;
    Object deleteDetailMetadataObject(String v0) throws MdException, MetadataPromotionException, RemoteException;
    Object updatedMetadataAll() throws MdException, RemoteException;
    void removeObjectFromStore(Property v0, String v1) throws MdException, RemoteException;
    void removeObjectsFromStore(List v0);
}

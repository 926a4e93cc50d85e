/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

/** The working set that new and read metadata objects belong to until they are written back. */
public interface MdObjectStore extends MdStore {
    MdFactory getFactory() throws RemoteException;
    boolean isDisposed() throws RemoteException;
    void dispose() throws RemoteException;
    Root getObject(String id) throws RemoteException;
    CMetadata getObject(String id, boolean goToServer) throws RemoteException, MdException;
    void deleteDetailMetadataObject(String id) throws RemoteException, MdException;
    void updatedMetadataAll() throws RemoteException, MdException;
    void removeObjectFromStore(Root object, String reason) throws RemoteException, MdException;
    void removeObjectsFromStore(List objects) throws RemoteException, MdException;
    void setGoToServerForMetadata(boolean goToServer) throws RemoteException, ServiceException;
    boolean isGoToServerForMetadata() throws RemoteException;
    /** Deletes the object from the server and from this store. */
    void deleteObject(CMetadata object) throws RemoteException, MdException;
    /** The objects of this store not yet written to the server. */
    List<CMetadata> getNewObjects() throws RemoteException;
    /** Reads the object again from the server, dropping changes made in this store. */
    void refreshObjectFromServer(CMetadata object, boolean associations, boolean attributes, boolean recursive) throws RemoteException, MdException;
    /** The name the store was created with (null when none). */
    String getStoreName() throws RemoteException;
    /** The objects that are in this working set now. */
    List<Root> getObjects();
}

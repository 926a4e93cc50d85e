/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.Map;

public interface CMetadata {
    default String getName() {
        return mdAttr("Name");
    }
    default String getFQID() throws RemoteException {
        return mdAttr("FQID");
    }
    default String getCMetadataType() throws RemoteException {
        return mdAttr("CMetadataType");
    }
    default MdStore getObjectStore() throws RemoteException {
        return (MdStore) mdObject("ObjectStore");
    }
    default Object addElementToChangeList(CMetadata v0) throws RemoteException {
        mdList("ElementToChangeLists").add(v0); return null;
    }
    default String getId() throws RemoteException {
        return mdAttr("Id");
    }
    default Map<String,String> getAttrs() {
        return (Map<String,String>) mdObject("Attrs");
    }
}

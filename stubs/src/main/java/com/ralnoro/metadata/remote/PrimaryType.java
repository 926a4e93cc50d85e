/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface PrimaryType extends Root {
    default String getCMetadataType() {
        return mdAttr("CMetadataType");
    }
    default String getPublicType() throws RemoteException {
        return mdAttr("PublicType");
    }
    default String getName() throws RemoteException, MdException {
        return mdAttr("Name");
    }
    default List<?> getExtensions() {
        return (List<?>) mdObject("Extensions");
    }
    default List getNotes() {
        return mdList("Notes");
    }
    default void setPublicType(String v0) {
        mdSetAttr("PublicType", v0);
    }
    default AssociationList getCustomAssociations() throws RemoteException, MdException {
        return mdList("CustomAssociations");
    }
}

/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface ForeignKey extends Root {
    default void setPartnerUniqueKey(CMetadata v0) throws MdException, RemoteException {
        mdSetObject("PartnerUniqueKey", v0);
    }
    default AssociationList getKeyAssociations(boolean v0) throws MdException, RemoteException {
        return mdList("KeyAssociations");
    }
    default UniqueKey getPartnerUniqueKey() throws MdException, RemoteException {
        return (UniqueKey) mdObject("PartnerUniqueKey");
    }
    default AssociationList getKeyAssociations() throws MdException, RemoteException {
        return mdList("KeyAssociations");
    }
}

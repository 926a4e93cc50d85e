/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;
import java.util.List;

public interface ForeignKey extends Root {
    default void setPartnerUniqueKey(UniqueKey v0) throws MdException, RemoteException {
        mdSetObject("PartnerUniqueKey", v0);
    }
    default List getKeyAssociations(boolean v0) throws MdException, RemoteException {
        return mdList("KeyAssociations");
    }
    default UniqueKey getPartnerUniqueKey() throws MdException, RemoteException {
        return (UniqueKey) mdObject("PartnerUniqueKey");
    }
    default List getKeyAssociations() throws MdException, RemoteException {
        return mdList("KeyAssociations");
    }
}

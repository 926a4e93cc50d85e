/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.etl.models.job.impl.wins;
import java.rmi.RemoteException;
import java.util.List;

public interface Variable extends Root {
    default void setName(String v0) throws MdException, RemoteException {
        mdSetAttr("Name", v0);
    }
    default Object setMarker(String v0) throws MdException, RemoteException {
        mdSetAttr("Marker", v0);
    }
    default void setValueType(String v0) throws MdException, RemoteException {
        mdSetAttr("ValueType", v0);
    }
    default void setAssociatedObject(Root v0) throws MdException, RemoteException {
        mdSetObject("AssociatedObject", v0);
    }
    default List getAssociatedObjects(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default String getFQID() throws MdException, RemoteException {
        return mdAttr("FQID");
    }
    default wins. getValueType() throws MdException, RemoteException {
        return (wins.) mdObject("ValueType");
    }
    default String getMarker() throws MdException, RemoteException {
        return mdAttr("Marker");
    }
    default Root getAssociatedObject() throws MdException, RemoteException {
        return (Root) mdObject("AssociatedObject");
    }
    default AssociationList getCustomAssociations(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default AssociationList getAssociatedObjects() throws MdException, RemoteException {
        return mdList("AssociatedObjects");
    }
}

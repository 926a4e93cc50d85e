/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface Variable extends Root {
    default void setMarker(String v0) throws MdException, RemoteException {
        mdSetAttr("Marker", v0);
    }
    default void setValueType(String v0) throws MdException, RemoteException {
        mdSetAttr("ValueType", v0);
    }
    default String getValueType() throws MdException, RemoteException {
        return mdAttr("ValueType");
    }
    default String getMarker() throws MdException, RemoteException {
        return mdAttr("Marker");
    }
    default Root getAssociatedObject() throws MdException, RemoteException {
        return (Root) mdObject("AssociatedObject");
    }
}

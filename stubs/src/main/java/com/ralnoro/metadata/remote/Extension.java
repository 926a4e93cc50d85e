/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface Extension extends Root {
    default void setValue(String v0) {
        mdSetAttr("Value", v0);
    }
    default Integer getValue() throws RemoteException {
        return (Integer) mdObject("Value");
    }
    default String getExtensionType() throws MdException, RemoteException {
        return mdAttr("ExtensionType");
    }
    default void setExtensionType(String v0) throws MdException, RemoteException {
        mdSetAttr("ExtensionType", v0);
    }
}

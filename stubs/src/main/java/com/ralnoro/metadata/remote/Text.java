/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface Text extends Root {
    default Object setTextRole(String v0) throws MdException, RemoteException {
        mdSetAttr("TextRole", v0);
    }
    default String getCMetadataType() throws MdException, RemoteException {
        return mdAttr("CMetadataType");
    }
    default String getFQID() throws MdException, RemoteException {
        return mdAttr("FQID");
    }
    default String getName() throws MdException, RemoteException {
        return mdAttr("Name");
    }
    default void setName(String v0) throws MdException, RemoteException {
        mdSetAttr("Name", v0);
    }
}

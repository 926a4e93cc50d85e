/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface Group extends Root {
    default AssociationList getExternalIdentities() {
        return mdList("ExternalIdentities");
    }
    default void setPublicType(String v0) {
        mdSetAttr("PublicType", v0);
    }
    default void setName(String v0) {
        mdSetAttr("Name", v0);
    }
    default void setDesc(String v0) {
        mdSetAttr("Desc", v0);
    }
    default AssociationList getNotes() {
        return mdList("Notes");
    }
    default AssociationList getExtensions() {
        return mdList("Extensions");
    }
    default AssociationList getProperties() throws MdException, RemoteException {
        return mdList("Properties");
    }
}

/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface CustomAssociation extends Root {
    default Object setDesc(String v0) {
        mdSetAttr("Desc", v0);
    }
    default AssociationList getAssociatedObjects() {
        return mdList("AssociatedObjects");
    }
    default String getFQID() throws MdException, RemoteException {
        return mdAttr("FQID");
    }
    default void setName(String v0) throws MdException, RemoteException {
        mdSetAttr("Name", v0);
    }
    default void setPartnerName(String v0) throws MdException, RemoteException {
        mdSetAttr("PartnerName", v0);
    }
    default Object setisOwned(int v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default String getName() throws MdException, RemoteException {
        return mdAttr("Name");
    }
    default boolean isNewObject() throws MdException, RemoteException {
        return Boolean.parseBoolean(mdAttr("NewObject"));
    }
    default AssociationList getAssociatedObjects(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
}

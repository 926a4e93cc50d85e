/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import java.rmi.RemoteException;
import java.util.List;

public interface Document extends Root {
    default String getPublicType() {
        return mdAttr("PublicType");
    }
    default String getTextRole() throws RemoteException {
        return mdAttr("TextRole");
    }
    default void setTextRole(String v0) throws MdException, RemoteException {
        mdSetAttr("TextRole", v0);
    }
    default void setTextType(String v0) throws MdException, RemoteException {
        mdSetAttr("TextType", v0);
    }
    default void setURIType(String v0) throws MdException, RemoteException {
        mdSetAttr("URIType", v0);
    }
    default AssociationList getObjects() throws MdException, RemoteException {
        return mdList("Objects");
    }
    default Object updateMetadataAll() {
        return null; /* S1-TODO */
    }
    default void delete() throws MdException, MetadataPromotionException, RemoteException {
         /* S1-TODO */
    }
    default boolean objectModified() throws MdException, MetadataPromotionException, RemoteException {
        return false; /* S1-TODO */
    }
    default String getId() throws MdException, MetadataPromotionException, RemoteException {
        return mdAttr("Id");
    }
    default void setPublicType(String v0) throws MdException, RemoteException {
        mdSetAttr("PublicType", v0);
    }
    default Object setUsageVersion(String v0) throws MdException, RemoteException {
        mdSetAttr("UsageVersion", v0);
    }
    default void setURI(String v0) throws MdException, RemoteException {
        mdSetAttr("URI", v0);
    }
    default List getExtensions() throws MdException, RemoteException {
        return mdList("Extensions");
    }
    default MdObjectStore getObjectStore() throws MdException, RemoteException {
        return (MdObjectStore) mdObject("ObjectStore");
    }
    default AssociationList getNotes() {
        return mdList("Notes");
    }
    default AssociationList getTrees() {
        return mdList("Trees");
    }
    default String getName() throws MdException, RemoteException {
        return mdAttr("Name");
    }
}

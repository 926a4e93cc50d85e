/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface Document extends Root {
    default void setURIType(String v0) throws MdException, RemoteException {
        mdSetAttr("URIType", v0);
    }
    default boolean objectModified() throws MdException, MetadataPromotionException, RemoteException {
        return false; /* S1-TODO */
    }
    default String getId() throws MdException, MetadataPromotionException, RemoteException {
        return mdAttr("Id");
    }
    default void setUsageVersion(String v0) throws MdException, RemoteException {
        mdSetAttr("UsageVersion", v0);
    }
    default void setURI(String v0) throws MdException, RemoteException {
        mdSetAttr("URI", v0);
    }
    default MdObjectStore getObjectStore() throws MdException, RemoteException {
        return (MdObjectStore) mdObject("ObjectStore");
    }
    default String getName() throws MdException, RemoteException {
        return mdAttr("Name");
    }
}

/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface Document extends Root {
    default void setURIType(String v0) throws MdException, RemoteException {
        mdSetAttr("URIType", v0);
    }
    default void setURI(String v0) throws MdException, RemoteException {
        mdSetAttr("URI", v0);
    }
    default boolean objectModified() throws MdException, MetadataPromotionException, RemoteException {
        return ((com.ralnoro.metadata.remote.impl.MdObjectImpl) this).isChanged();
    }
}

/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface Prototype extends Root {
    default AssociationList getPrototypeProperties() throws MdException, RemoteException {
        return mdList("PrototypeProperties");
    }
    /**
     * Both overloads here ignore the boolean and return the same list.
     */
    default AssociationList getPrototypeProperties(boolean v0) throws MdException, RemoteException {
        return mdList("PrototypeProperties");
    }
    default AssociationList getAssociations() throws MdException, MetadataPromotionException, RemoteException, ServiceException {
        return mdList("Associations");
    }
    default AssociationList getAssociations(boolean v0) throws MdException, MetadataPromotionException, RemoteException, ServiceException {
        return mdList("Associations");
    }
}

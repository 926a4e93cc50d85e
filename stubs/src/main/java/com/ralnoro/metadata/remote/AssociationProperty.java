/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface AssociationProperty extends Root {
    default AssociationList getSpecSourceTransformations() throws MdException, RemoteException {
        return mdList("SpecSourceTransformations");
    }
    default String getPartnerName() throws MdException, RemoteException {
        return mdAttr("PartnerName");
    }
    default String getMetadataType() throws MdException, RemoteException {
        return mdAttr("MetadataType");
    }
    default int getMinimum() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("Minimum"));
    }
    default int getMaximum() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("Maximum"));
    }
    default int getIsRequired() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("IsRequired"));
    }
    default void setMetadataType(Object v0) throws MdException, RemoteException {
        mdSetAttr("MetadataType", v0 == null ? null : String.valueOf(v0));
    }
    default void setAssociationName(Object v0) throws MdException, RemoteException {
        mdSetObject("AssociationName", v0);
    }
    default void setMinimum(int v0) throws MdException, RemoteException {
        mdSetAttr("Minimum", String.valueOf(v0));
    }
    default void setMaximum(int v0) throws MdException, RemoteException {
        mdSetAttr("Maximum", String.valueOf(v0));
    }
    default void setIsRequired(int v0) throws MdException, RemoteException {
        mdSetAttr("IsRequired", String.valueOf(v0));
    }
    default AssociationList getAssociatedPrototypes() throws MdException, MetadataPromotionException, RemoteException, ServiceException {
        return mdList("AssociatedPrototypes");
    }
    default Object getOwningPrototype() throws MdException, MetadataPromotionException, RemoteException, ServiceException {
        return mdObject("OwningPrototype");
    }
    default AssociationList getSpecSourceTransformations(boolean v0) throws MdException, RemoteException {
        return mdList("SpecSourceTransformations");
    }
    default AssociationList getAssociatedPrototypes(boolean v0) throws MdException, MetadataPromotionException, RemoteException, ServiceException {
        return mdList("AssociatedPrototypes");
    }
}

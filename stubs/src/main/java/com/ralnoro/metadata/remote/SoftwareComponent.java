/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface SoftwareComponent extends Root {
    default AssociationList getDeployedComponents() throws MdException, RemoteException, ServiceException {
        return mdList("DeployedComponents");
    }
    default List<?> getImplementedObjects() throws MdException, RemoteException, ServiceException {
        return (List<?>) mdObject("ImplementedObjects");
    }
    default Object getObjectStore() throws RemoteException, MdException {
        return (Object) mdObject("ObjectStore");
    }
    default String getFQID() throws MdException, MetadataPromotionException, RemoteException {
        return mdAttr("FQID");
    }
    default String getName() throws MdException {
        return mdAttr("Name");
    }
    default String getDesc() throws MdException, RemoteException {
        return mdAttr("Desc");
    }
    default void updateMetadataAll() throws MetadataPromotionException {
         /* S1-TODO */
    }
    default AssociationList getDependentComponents() throws MdException, RemoteException {
        return mdList("DependentComponents");
    }
    default AssociationList getDependsOnComponents() throws MdException, RemoteException {
        return mdList("DependsOnComponents");
    }
}

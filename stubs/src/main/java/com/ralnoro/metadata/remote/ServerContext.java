/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import java.rmi.RemoteException;
import java.util.List;

public interface ServerContext extends DeployedComponent {
    default String getName() {
        return mdAttr("Name");
    }
    default List<?> getDataPackages() throws MdException, RemoteException {
        return (List<?>) mdObject("DataPackages");
    }
    default List getUsingComponents(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default List<CMetadata> getImplementedObjects() throws MdException, RemoteException {
        return (List<CMetadata>) mdObject("ImplementedObjects");
    }
    default String getId() {
        return mdAttr("Id");
    }
    default String getFQID() throws MetadataPromotionException {
        return mdAttr("FQID");
    }
}

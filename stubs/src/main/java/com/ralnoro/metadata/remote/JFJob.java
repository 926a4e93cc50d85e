/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.services.TransportException;
import java.io.IOException;
import java.rmi.RemoteException;

public interface JFJob extends Job {
    default AssociationList getProperties() throws RemoteException, MdException {
        return mdList("Properties");
    }
    default String getId() throws MdException, RemoteException {
        return mdAttr("Id");
    }
    default String getName() {
        return mdAttr("Name");
    }
    default Object setName(String v0) throws MdException, RemoteException {
        mdSetAttr("Name", v0);
    }
    default Object updateMetadataAll() throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default AssociationList getTargetSpecifications() throws IOException, MdException, MetadataPromotionException, TransportException {
        return mdList("TargetSpecifications");
    }
    default AssociationList getComputeLocations() throws MdException, RemoteException {
        return mdList("ComputeLocations");
    }
    default String getDesc() throws MdException, RemoteException {
        return mdAttr("Desc");
    }
    default String getFQID() throws MdException, RemoteException {
        return mdAttr("FQID");
    }
    default Object getObjectStore() throws MdException, RemoteException {
        return (Object) mdObject("ObjectStore");
    }
}

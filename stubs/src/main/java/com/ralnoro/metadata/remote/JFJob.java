/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.TransportException;
import java.io.IOException;
import java.rmi.RemoteException;

public interface JFJob extends Job {
    default AssociationList getTargetSpecifications() throws IOException, MdException, MetadataPromotionException, TransportException {
        return mdList("TargetSpecifications");
    }
    default AssociationList getComputeLocations() throws MdException, RemoteException {
        return mdList("ComputeLocations");
    }
    default Job getAssociatedJob() throws MdException, RemoteException {
        return (Job) mdObject("AssociatedJob");
    }
    default AssociationList getTargetSpecifications(boolean v0) throws IOException, MdException, MetadataPromotionException, TransportException {
        return mdList("TargetSpecifications");
    }
    default AssociationList getComputeLocations(boolean v0) throws MdException, RemoteException {
        return mdList("ComputeLocations");
    }
}

/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface FeatureMap extends AbstractTransformation {
    default AssociationList getFeatureSources(boolean v0) throws MdException, RemoteException {
        return mdList("FeatureSources");
    }
    default AssociationList getFeatureTargets(boolean v0) throws MdException, RemoteException {
        return mdList("FeatureTargets");
    }
    default AssociationList getFeatureSources() throws MdException, RemoteException {
        return mdList("FeatureSources");
    }
    default AssociationList getFeatureTargets() throws MdException, RemoteException {
        return mdList("FeatureTargets");
    }
}

/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;
import java.util.List;

public interface FeatureMap extends AbstractTransformation {
    default List getFeatureSources(boolean v0) throws MdException, RemoteException {
        return mdList("FeatureSources");
    }
    default List getFeatureTargets(boolean v0) throws MdException, RemoteException {
        return mdList("FeatureTargets");
    }
    default List getFeatureSources() throws MdException, RemoteException {
        return mdList("FeatureSources");
    }
    default List getFeatureTargets() {
        return mdList("FeatureTargets");
    }
}

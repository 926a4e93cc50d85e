/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;
import java.util.List;

public interface TransformationStep extends AbstractTransformation {
    default AssociationList getTransformations() {
        return mdList("Transformations");
    }
    default AssociationList getTransformations(boolean v0) {
        return mdList("Transformations");
    }
    default List getDocuments(boolean v0) throws MdException, RemoteException {
        return mdList("Documents");
    }
}
